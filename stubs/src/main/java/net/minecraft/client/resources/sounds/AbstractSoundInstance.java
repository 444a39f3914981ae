// Stand-in for Minecraft (see README): a sound with volume, pitch, looping, delay and relative.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    protected float f_119573_ = 1.0F;
    protected float f_119574_ = 1.0F;
    protected boolean f_119578_;
    protected int f_119579_;
    protected boolean f_119582_;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        // Ignores source and random; Minecraft keeps both, the random picking which sound variant
        // plays.
        this.location = sound.location();
    }

    @Override
    public ResourceLocation getLocation() { return location; }

    @Override
    public float getVolume() { return f_119573_; }

    @Override
    public float getPitch() { return f_119574_; }

    @Override
    public boolean m_7784_() { return false; }
}
