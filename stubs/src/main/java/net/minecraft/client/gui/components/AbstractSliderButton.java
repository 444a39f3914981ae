// Stand-in for Minecraft (see README): a slider holding a value from 0 to 1. A click takes the
// value at the pointer; applyValue runs when the value changes, updateMessage after every set.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();

    /** The fraction of the slider under the pointer, from 0 to 1. */
    protected double fractionAt(double mouseX) {
        return (mouseX - (x + 4)) / (width - 8);
    }

    protected void setFraction(double fraction) {
        double old = value;
        value = Math.max(0.0D, Math.min(1.0D, fraction));
        if (old != value) m_5697_();
        m_5695_();
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        setFraction(fractionAt(mouseX));
    }
}
