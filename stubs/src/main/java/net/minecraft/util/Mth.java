// Stand-in for Minecraft (see README): the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static float m_14031_(float value) { return (float) Math.sin(value); }

    public static float m_14089_(float value) { return (float) Math.cos(value); }

    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }

    public static boolean m_14082_(double a, double b) { return Math.abs(b - a) < 1.0E-5; }
}
