// Stand-in for Minecraft (see README): damage type keys. The mod names three vanilla ones by
// their production names; only their identity matters here.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceLocation f_268671_ = key("f_268671_");
    public static final ResourceLocation f_268722_ = key("f_268722_");
    public static final ResourceLocation f_268612_ = key("f_268612_");
    public static final ResourceLocation IN_FIRE = key("in_fire");
    public static final ResourceLocation MOB_ATTACK = key("mob_attack");

    private DamageTypes() {}

    private static ResourceLocation key(String path) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", path);
    }
}
