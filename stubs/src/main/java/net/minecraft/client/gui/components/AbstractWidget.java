// Stand-in for Minecraft (see README): a widget with bounds, a label and a tooltip; an inactive
// one is drawn greyed and takes no clicks.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean f_93623_ = true;
    protected final int x, y, width, height;
    private Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }

    public Tooltip getTooltip() { return tooltip; }

    public void m_93666_(Component message) { this.message = message; }

    public Component getMessage() { return message; }

    public boolean isMouseOver(double mouseX, double mouseY) {
        // Ignores the active flag; Minecraft's isMouseOver also needs the widget active and
        // visible.
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onClick(double mouseX, double mouseY) {}

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }

    public void render(GuiGraphics graphics, Font font) {
        graphics.m_280509_(x, y, x + width, y + height, f_93623_ ? 0xFF707070 : 0xFF2C2C2C);
        graphics.m_280653_(font, message, x + width / 2, y + (height - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }
}
