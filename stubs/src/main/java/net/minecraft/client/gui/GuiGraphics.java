// Stand-in for Minecraft (see README): draws the GUI into an image (AWT).
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

/**
 * Has no pose stack: coordinates go straight to the image, whereas Minecraft's GuiGraphics
 * transforms them by its current pose.
 */
public class GuiGraphics {
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        this.g = image.createGraphics();
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setPaint(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int argbTop, int argbBottom) {
        g.setPaint(new GradientPaint(0, y1, new Color(argbTop, true), 0, y2, new Color(argbBottom, true)));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** Text whose colour has no alpha is drawn opaque. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        g.setFont(font.awt);
        if (shadow) {
            g.setPaint(new Color((color & 0xFF000000) | ((color & 0xFCFCFC) >> 2), true));
            g.drawString(text, x + 1, y + 1 + font.ascent());
        }
        g.setPaint(new Color(color, true));
        g.drawString(text, x, y + font.ascent());
        return x + font.width(text);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        String s = text.getString();
        m_280056_(font, s, x - font.width(s) / 2, y, color, true);
    }
}
