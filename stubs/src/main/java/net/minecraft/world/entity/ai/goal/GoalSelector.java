// Stand-in for Minecraft (see README): runs goals. Each tick, running goals that may not go on
// stop; goals not running start when they can be used (by priority); running goals tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    private record Entry(int priority, Goal goal) {}

    private final List<Entry> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public void tick() {
        for (Entry e : goals) {
            if (running.contains(e.goal()) && !e.goal().m_8045_()) {
                e.goal().stop();
                running.remove(e.goal());
            }
        }
        for (Entry e : goals) {
            if (!running.contains(e.goal()) && e.goal().m_8036_()) {
                e.goal().start();
                running.add(e.goal());
            }
        }
        for (Entry e : goals) {
            if (running.contains(e.goal())) e.goal().tick();
        }
    }
}
