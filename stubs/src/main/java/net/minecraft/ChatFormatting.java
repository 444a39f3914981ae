// Stand-in for Minecraft (see README): chat colours.
package net.minecraft;

public enum ChatFormatting {
    GOLD, YELLOW, RED
}
