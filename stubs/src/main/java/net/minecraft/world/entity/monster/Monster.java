// Stand-in for Minecraft (see README): the base attributes of hostile mobs.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class Monster {
    private Monster() {}

    public static AttributeSupplier.Builder m_33035_() {
        return AttributeSupplier.builder().m_22268_(Attributes.f_22281_, 2.0D);
    }
}
