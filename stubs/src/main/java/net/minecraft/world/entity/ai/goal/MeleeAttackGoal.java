// Stand-in for Minecraft (see README): walks to the target through the navigation and hits it
// once every 20 ticks while it is within reach (two blocks).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    /**
     * A fixed reach here; Minecraft works the reach out from the mob's width.
     */
    private static final double REACH_SQR = 4.0D;
    private final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    /**
     * The last argument is ignored here, unlike Minecraft, which uses it in deciding whether the
     * goal goes on.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && (mob.m_21573_().createPath(target) != null || mob.m_20280_(target) <= REACH_SQR);
    }

    @Override
    public boolean m_8045_() {
        return mob.m_5448_() != null && (!mob.m_21573_().m_26571_() || mob.m_20280_(mob.m_5448_()) <= REACH_SQR);
    }

    @Override
    public void start() {
        mob.m_21573_().moveTo(mob.m_5448_(), speedModifier);
    }

    @Override
    public void stop() {
        mob.m_21573_().stop();
    }

    @Override
    public void tick() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.m_21573_().moveTo(target, speedModifier);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (ticksUntilNextAttack == 0 && mob.m_20280_(target) <= REACH_SQR) {
            ticksUntilNextAttack = 20;
            mob.doHurtTarget(target);
        }
    }
}
