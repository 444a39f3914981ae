// Stand-in for Minecraft (see README): a living entity with a target, goals and navigation.
// Each server tick runs the target selector, then the goal selector, then the navigation.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    protected void m_8099_() {}

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity target) { this.target = target; }

    public PathNavigation m_21573_() { return navigation; }

    /**
     * Only the attack damage attribute is dealt, while the game's attack also adds knockback and
     * enchantment effects.
     */
    public boolean doHurtTarget(Entity target) {
        return target instanceof LivingEntity living
                && living.hurt(new DamageSource(DamageTypes.MOB_ATTACK), (float) getAttributeValue(Attributes.f_22281_));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            f_21346_.tick();
            f_21345_.tick();
            navigation.tick();
        }
    }
}
