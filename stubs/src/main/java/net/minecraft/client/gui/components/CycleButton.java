// Stand-in for Minecraft (see README): a button that steps through values when clicked;
// here the on/off kind.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component caption;
    private final List<T> values;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component caption, List<T> values, int index) {
        super(x, y, width, height, caption);
        this.caption = caption;
        this.values = values;
        this.index = index;
        updateMessage();
    }

    public static Builder<Boolean> m_168916_(boolean initial) {
        return new Builder<>(List.of(true, false), initial ? 0 : 1);
    }

    public T m_168883_() {
        return values.get(index);
    }

    private void updateMessage() {
        Object value = m_168883_();
        String shown = value instanceof Boolean b ? (b ? "ON" : "OFF") : String.valueOf(value);
        m_93666_(Component.m_237113_("").m_7220_(caption).m_130946_(": " + shown));
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Always steps forward and only on clicks; in Minecraft Shift steps back, and Enter or
        // Space also press it.
        index = (index + 1) % values.size();
        updateMessage();
    }

    public static class Builder<T> {
        private final List<T> values;
        private final int index;

        Builder(List<T> values, int index) {
            this.values = values;
            this.index = index;
        }

        public CycleButton<T> m_168930_(int x, int y, int width, int height, Component caption) {
            return new CycleButton<>(x, y, width, height, caption, values, index);
        }
    }
}
