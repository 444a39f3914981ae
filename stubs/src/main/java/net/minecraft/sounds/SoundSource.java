// Stand-in for Minecraft (see README): sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, HOSTILE
}
