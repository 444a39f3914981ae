// Stand-in for Minecraft (see README): targets the nearest entity of a class, within the mob's
// follow range, that passes the predicate. It looks on one tick in randomInterval.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    private final Predicate<LivingEntity> selector;
    private LivingEntity target;

    /**
     * mustSee and mustReach are ignored here, unlike Minecraft, where they demand sight of the
     * target and a path to it.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                                       boolean mustReach, Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
    }

    private boolean inRange(Entity entity) {
        double range = mob.getAttributeValue(Attributes.f_22277_);
        return mob.m_20280_(entity) <= range * range;
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        target = mob.m_9236_().entities.stream()
                .filter(e -> e != mob && e.removed == null && targetType.isInstance(e) && inRange(e))
                .map(targetType::cast).filter(selector)
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity current = mob.m_5448_();
        return current != null && current.removed == null && inRange(current);
    }

    @Override
    public void start() {
        mob.m_6710_(target);
    }

    @Override
    public void stop() {
        mob.m_6710_(null);
    }
}
