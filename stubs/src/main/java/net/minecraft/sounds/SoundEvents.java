// Stand-in for Minecraft (see README): the one vanilla sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11936_ =
            SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("minecraft", "ambient.cave"));

    private SoundEvents() {}
}
