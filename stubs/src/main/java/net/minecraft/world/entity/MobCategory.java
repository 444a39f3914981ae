// Stand-in for Minecraft (see README): entity categories.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, MISC
}
