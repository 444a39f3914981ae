// Stand-in for Minecraft (see README): a walk toward one entity.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.entity.Entity;

public class Path {
    public final Entity target;
    public boolean done;

    public Path(Entity target) {
        this.target = target;
    }
}
