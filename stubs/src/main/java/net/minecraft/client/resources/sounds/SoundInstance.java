// Stand-in for Minecraft (see README): a sound to play.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    ResourceLocation getLocation();

    float getVolume();

    float getPitch();

    boolean m_7784_();

    static RandomSource m_235150_() {
        return RandomSource.create();
    }
}
