// Stand-in for Minecraft (see README): an entity with attributes and health.
package net.minecraft.world.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        if (type.attributes == null) throw new IllegalStateException("No attributes registered for " + type.name);
        attributes = type.attributes;
        health = (float) getAttributeValue(Attributes.f_22276_);
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public RandomSource m_217043_() { return f_19796_; }

    public float getHealth() { return health; }

    /** Takes the damage unless this entity is invulnerable to it, or immune to fire and it burns. */
    public boolean hurt(DamageSource source, float amount) {
        // No armour, no invulnerability time after a hit and no death at zero health here, unlike
        // the game's hurt.
        if (m_6673_(source) || (m_5825_() && source.m_276093_(DamageTypes.IN_FIRE))) return false;
        health = Math.max(0.0F, health - amount);
        Minecraft.m_91087_().log(getType() + " hurt by " + source.type() + " for " + amount + ", health " + health);
        return true;
    }
}
