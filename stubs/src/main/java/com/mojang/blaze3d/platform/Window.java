// Stand-in for Minecraft (see README): the game window, in GUI-scaled pixels.
package com.mojang.blaze3d.platform;

public class Window {
    public static final int WIDTH = 427, HEIGHT = 240;

    public int m_85445_() { return WIDTH; }

    public int m_85446_() { return HEIGHT; }
}
