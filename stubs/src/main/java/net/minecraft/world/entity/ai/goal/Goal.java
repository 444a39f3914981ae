// Stand-in for Minecraft (see README): one behaviour of a mob.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public abstract boolean m_8036_();

    public boolean m_8045_() { return m_8036_(); }

    public void start() {}

    public void stop() {}

    public void tick() {}
}
