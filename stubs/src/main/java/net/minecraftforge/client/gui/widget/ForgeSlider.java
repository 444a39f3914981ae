// Stand-in for Forge (see README): a slider over a range, snapped to its step, labelled
// prefix + value + suffix. Arrow keys (262 right, 263 left) step it.
package net.minecraftforge.client.gui.widget;

import java.util.Locale;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

public class ForgeSlider extends AbstractSliderButton {
    protected Component prefix;
    protected Component suffix;
    protected double minValue, maxValue, stepSize;
    protected int precision;
    protected boolean drawString;

    public ForgeSlider(int x, int y, int width, int height, Component prefix, Component suffix, double minValue,
                       double maxValue, double currentValue, double stepSize, int precision, boolean drawString) {
        super(x, y, width, height, Component.m_237119_(), 0.0D);
        this.prefix = prefix;
        this.suffix = suffix;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepSize = stepSize;
        this.precision = precision;
        this.drawString = drawString;
        this.value = snap((currentValue - minValue) / (maxValue - minValue));
        m_5695_();
    }

    private double snap(double fraction) {
        double v = minValue + Math.max(0.0D, Math.min(1.0D, fraction)) * (maxValue - minValue);
        if (stepSize > 0) v = Math.round(v / stepSize) * stepSize;
        v = Math.max(minValue, Math.min(maxValue, v));
        return (v - minValue) / (maxValue - minValue);
    }

    public double getValue() {
        return minValue + value * (maxValue - minValue);
    }

    public int getValueInt() {
        return (int) Math.round(getValue());
    }

    public String getValueString() {
        return String.format(Locale.ROOT, "%." + precision + "f", getValue());
    }

    public void setValue(double newValue) {
        setFraction(snap((newValue - minValue) / (maxValue - minValue)));
    }

    @Override
    protected void setFraction(double fraction) {
        super.setFraction(snap(fraction));
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // With a step of zero the arrow keys leave the value as it is here, whereas Forge's slider
        // then moves it by about one pixel's share of its width.
        if (keyCode != 262 && keyCode != 263) return false;
        setValue(getValue() + (keyCode == 263 ? -stepSize : stepSize));
        return true;
    }

    @Override
    protected void m_5695_() {
        m_93666_(drawString ? Component.m_237113_("").m_7220_(prefix).m_130946_(getValueString()).m_7220_(suffix)
                : Component.m_237119_());
    }

    @Override
    protected void m_5697_() {
    }
}
