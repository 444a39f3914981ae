/*
 * Declares the mod's sound events in a deferred register under the "ralratra" namespace. Each
 * supplier builds its SoundEvent only when the register fires during registration, so the
 * RegistryObject fields must not be read before then.
 */
package com.ralratra.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "ralratra");

    /**
     * The registry name and the sound location use the same path, giving the id
     * ralratra:glitch_snap.
     */
    public static final RegistryObject<SoundEvent> GLITCH_SNAP =
            SOUND_EVENTS.register("glitch_snap",
                    () -> SoundEvent.m_262824_(
                            ResourceLocation.fromNamespaceAndPath("ralratra", "glitch_snap")));

    /**
     * The same pattern gives the id ralratra:glitch_loop.
     */
    public static final RegistryObject<SoundEvent> GLITCH_LOOP =
            SOUND_EVENTS.register("glitch_loop",
                    () -> SoundEvent.m_262824_(
                            ResourceLocation.fromNamespaceAndPath("ralratra", "glitch_loop")));
}
