package com.ralratra.client.gui;

import com.ralratra.config.ClientConfig;
import com.ralratra.config.ServerConfig;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.gui.widget.ForgeSlider;
import net.minecraftforge.fml.ModLoadingContext;

/**
 * Settings screen for the mod, opened from the mod list. Three tabs separate
 * what the player perceives (visuals), what they hear (audio), and how the
 * director behaves (spikes).
 *
 * <p>Saving is intentional rather than per-widget: changing a cycle button or
 * dragging a slider never touches the config. Clicking the entry into another
 * tab persists whatever is on screen, and the main Done button persists the
 * finishing tab on the way out. A resize rebuilds every widget from the config,
 * so it persists the tab on display first.
 */
public class HorrorConfigScreen extends Screen {

    /** Spacing and tab-row layout, in pixels. */
    private static final int ROW = 24;
    private static final int TAB_Y = 22;
    private static final int NOTE_Y = 46;
    private static final int CONTENT_Y = 60;

    /** Calibration value for the second-based sliders. */
    private static final double TICKS_PER_SECOND = 20.0;

    /** Minutes, for the natural-spike delays. */
    private static final double TICKS_PER_MINUTE = 20.0 * 60.0;

    /** Slider bounds for the spike delays, in ticks. */
    private static final int DELAY_SLIDER_MIN_TICKS = 1200;
    private static final int DELAY_SLIDER_MAX_TICKS = 72000;

    private enum Tab {
        VISUALS,
        AUDIO,
        SPIKES
    }

    /**
     * How the spike values on this screen may be touched.
     *
     * <p>Only changing a spike value is restricted, not viewing one.
     */
    private enum SpikeAccess {
        /** A local single-player server with its config loaded: editable. */
        EDITABLE,
        /** No world is loaded, so there is no server to write to: read-only. */
        NO_WORLD,
        /** Inside a world that is not hosted locally: read-only. */
        REMOTE
    }

    private final Screen parent;
    /**
     * This field outlives rebuilds. switchTab and resizing keep the chosen tab, and only a new
     * screen resets it.
     */
    private Tab activeTab = Tab.VISUALS;

    // Visuals
    private CycleButton<Boolean> vignetteToggle;
    private CycleButton<Boolean> staticToggle;
    private CycleButton<Boolean> shakeToggle;
    private CycleButton<Boolean> strikeShaderToggle;
    private CycleButton<Boolean> strikeTextToggle;
    private ForgeSlider vignetteOpacity;
    private ForgeSlider staticOpacity;
    private ForgeSlider shakeIntensity;

    // Audio
    private CycleButton<Boolean> humToggle;
    private CycleButton<Boolean> staticAudioToggle;
    private ForgeSlider humVolume;
    private ForgeSlider staticVolume;

    // Spikes
    private CycleButton<Boolean> naturalSpikesToggle;
    private CycleButton<Boolean> falseAlarmsToggle;
    private TickSlider minDelay;
    private TickSlider maxDelay;
    private TickSlider falseAlarmMin;
    private TickSlider falseAlarmMax;
    private TickSlider buildTicks;
    private TickSlider strikeTicks;
    private TickSlider fadeTicks;
    private ForgeSlider standardWeight;
    private ForgeSlider noEntityWeight;
    private ForgeSlider instantWeight;

    public HorrorConfigScreen(Screen parent) {
        super(Component.m_237115_("ralratra.config.title"));
        this.parent = parent;
    }

    /** Registers this screen as the mod's config screen. */
    public static void register(ModLoadingContext context) {
        // A new screen is built each time the mod list opens it, so every visit starts on the
        // visuals tab.
        context.registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory(
                        (mc, parent) -> new HorrorConfigScreen(parent)));
    }

    /** Whether the spike settings may be written right now. */
    private static SpikeAccess spikeAccess() {
        Minecraft mc = Minecraft.m_91087_();
        // Editing needs both a locally hosted server and a loaded server config. If either is
        // missing, the presence of a world decides between the remote note and the no-world note.
        if (mc.m_91091_() && ServerConfig.SPEC.isLoaded()) return SpikeAccess.EDITABLE;
        return mc.f_91073_ != null ? SpikeAccess.REMOTE : SpikeAccess.NO_WORLD;
    }

    @Override
    protected void m_7856_() {
        // The two columns are 150 wide with a 10 pixel gap centred on the screen. The left column
        // ends 5 left of centre and the right column starts 5 right of it.
        int left = this.f_96543_ / 2 - 155;
        int right = this.f_96543_ / 2 + 5;
        int w = 150;
        int h = 20;

        // The three tabs take 3 * 101 + 2 * 2 = 307 pixels, starting at the left column's edge.
        int tabW = 101;
        addTab(left, TAB_Y, tabW, h, Tab.VISUALS, "visuals");
        addTab(left + tabW + 2, TAB_Y, tabW, h, Tab.AUDIO, "audio");
        addTab(left + 2 * (tabW + 2), TAB_Y, tabW, h, Tab.SPIKES, "spikes");

        switch (activeTab) {
            case VISUALS -> initVisuals(left, right, w, h);
            case AUDIO -> initAudio(left, right, w, h);
            case SPIKES -> initSpikes(left, right, w, h);
        }

        // Done goes through m_7379_ just as closing the screen does, so both paths save the tab on
        // display before returning to parent.
        m_142416_(Button
                .m_253074_(CommonComponents.f_130655_, b -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 100, this.f_96544_ - 28, 200, 20)
                .m_253136_());
    }

    private void addTab(int x, int y, int w, int h, Tab tab, String key) {
        Button button = Button
                .m_253074_(Component.m_237115_("ralratra.config.tab." + key), b -> switchTab(tab))
                .m_252987_(x, y, w, h)
                .m_253136_();
        // The button for the current tab is inactive, so pressing it cannot save and rebuild the
        // tab it is already on.
        button.f_93623_ = activeTab != tab; // the visible one is the one you cannot press
        m_142416_(button);
    }

    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        persistActiveTab();
        super.m_6574_(minecraft, width, height);
    }

    /** Save the tab we are leaving, then rebuild around the one we are entering. */
    private void switchTab(Tab tab) {
        persistActiveTab();
        this.activeTab = tab;
        // Rebuilding runs init again with the new tab, and init reads the baked config fields. The
        // old tab is therefore saved and baked first, so returning to it shows what was just
        // written.
        this.m_232761_();
    }

    // ------------------------------------------------------------------
    // Tabs
    // ------------------------------------------------------------------

    private void initVisuals(int left, int right, int w, int h) {
        int y = CONTENT_Y;
        vignetteToggle = toggle(left, y, w, h, "vignette_enabled", ClientConfig.vignetteEnabled);
        vignetteOpacity = slider(right, y, w, h, "vignette_opacity", ClientConfig.vignetteMaxOpacity, 0.0, 1.0);

        y += ROW;
        staticToggle = toggle(left, y, w, h, "static_enabled", ClientConfig.staticEnabled);
        staticOpacity = slider(right, y, w, h, "static_opacity", ClientConfig.staticMaxOpacity, 0.0, 1.0);

        y += ROW;
        shakeToggle = toggle(left, y, w, h, "shake_enabled", ClientConfig.cameraShakeEnabled);
        shakeIntensity = slider(right, y, w, h, "shake_intensity",
                ClientConfig.cameraShakeIntensity, 0.0, 3.0);

        y += ROW;
        strikeShaderToggle = toggle(left, y, w, h, "strike_shader_enabled", ClientConfig.strikeShaderEnabled);
        strikeTextToggle = toggle(right, y, w, h, "strike_text_enabled", ClientConfig.strikeTextEnabled);
    }

    private void initAudio(int left, int right, int w, int h) {
        int y = CONTENT_Y;
        humToggle = toggle(left, y, w, h, "hum_enabled", ClientConfig.humEnabled);
        humVolume = slider(right, y, w, h, "hum_volume", ClientConfig.humMaxVolume, 0.0, 1.0);

        y += ROW;
        staticAudioToggle = toggle(left, y, w, h, "static_audio_enabled", ClientConfig.staticAudioEnabled);
        staticVolume = slider(right, y, w, h, "static_volume",
                ClientConfig.staticMaxVolume, 0.0, 1.0);
    }

    private void initSpikes(int left, int right, int w, int h) {
        int y = CONTENT_Y;
        // Server values are read here even with no world, so the read-only tab still shows
        // whatever the loaded config holds.
        naturalSpikesToggle = toggle(left, y, w, h, "natural_spikes_enabled", ServerConfig.naturalSpikesEnabled);
        falseAlarmsToggle = toggle(right, y, w, h, "false_alarms_enabled", ServerConfig.falseAlarmsEnabled);

        y += ROW;
        minDelay = delaySlider(left, y, w, h, "min_delay", ServerConfig.minDelayTicks);
        maxDelay = delaySlider(right, y, w, h, "max_delay", ServerConfig.maxDelayTicks);

        y += ROW;
        falseAlarmMin = delaySlider(left, y, w, h, "false_alarm_min", ServerConfig.falseAlarmMinDelayTicks);
        falseAlarmMax = delaySlider(right, y, w, h, "false_alarm_max", ServerConfig.falseAlarmMaxDelayTicks);

        y += ROW;
        // The range 20 to 1200 ticks shows as 1.00 to 60.00 seconds.
        buildTicks = secondsSlider(left, y, w, h, "build_ticks", ServerConfig.buildTicks,
                ServerConfig.PHASE_MIN, ServerConfig.PHASE_MAX);
        strikeTicks = secondsSlider(right, y, w, h, "strike_ticks", ServerConfig.strikeTicks,
                ServerConfig.PHASE_MIN, ServerConfig.PHASE_MAX);

        y += ROW;
        standardWeight = weightSlider(left, y, w, h, "standard_weight", ServerConfig.standardWeight);
        noEntityWeight = weightSlider(right, y, w, h, "no_entity_weight", ServerConfig.noEntityWeight);

        y += ROW;
        instantWeight = weightSlider(left, y, w, h, "instant_weight", ServerConfig.instantWeight);
        // The range 5 to 600 ticks shows as 0.25 to 30.00 seconds.
        fadeTicks = secondsSlider(right, y, w, h, "no_entity_fade",
                ServerConfig.noEntityFadeTicks, ServerConfig.FADE_MIN, ServerConfig.FADE_MAX);

        // Without write access every spike control is disabled and its tooltip
        // explains why.
        SpikeAccess access = spikeAccess();
        if (access != SpikeAccess.EDITABLE) {
            Component why = lockedNote(access);
            // This array is the full list of spike controls. A spike control left out of it stays
            // clickable even when the tab is read-only.
            for (AbstractWidget widget : new AbstractWidget[] {
                    naturalSpikesToggle, falseAlarmsToggle, minDelay, maxDelay,
                    falseAlarmMin, falseAlarmMax, buildTicks, strikeTicks,
                    standardWeight, noEntityWeight, instantWeight, fadeTicks }) {
                widget.f_93623_ = false;
                widget.m_257544_(Tooltip.m_257550_(why));
            }
        }
    }

    /** Explains why the spike controls are read-only. */
    private static Component lockedNote(SpikeAccess access) {
        return Component.m_237115_(access == SpikeAccess.REMOTE
                ? "ralratra.config.spikes.locked_remote"
                : "ralratra.config.spikes.locked_no_world");
    }

    // ------------------------------------------------------------------
    // Widgets
    // ------------------------------------------------------------------

    private CycleButton<Boolean> toggle(int x, int y, int w, int h, String key, boolean value) {
        // Tooltip keys are the label key plus ".tooltip". A new setting needs both keys in the
        // language file.
        CycleButton<Boolean> button = CycleButton.m_168916_(value)
                .m_168930_(x, y, w, h, Component.m_237115_("ralratra.config." + key));
        button.m_257544_(Tooltip.m_257550_(Component.m_237115_("ralratra.config." + key + ".tooltip")));
        return m_142416_(button);
    }

    private ForgeSlider slider(int x, int y, int w, int h, String key, double value, double min, double max) {
        ForgeSlider slider = new ForgeSlider(x, y, w, h,
                Component.m_237115_("ralratra.config." + key).m_7220_(Component.m_237113_(": ")),
                Component.m_237119_(), min, max, value, 0.05, 2, true);
        slider.m_257544_(Tooltip.m_257550_(Component.m_237115_("ralratra.config." + key + ".tooltip")));
        return m_142416_(slider);
    }

    private ForgeSlider weightSlider(int x, int y, int w, int h, String key, int value) {
        ForgeSlider slider = new ForgeSlider(x, y, w, h,
                Component.m_237115_("ralratra.config." + key).m_7220_(Component.m_237113_(": ")),
                Component.m_237119_(), ServerConfig.WEIGHT_MIN, ServerConfig.WEIGHT_MAX, value, 1.0, 0, true);
        slider.m_257544_(Tooltip.m_257550_(Component.m_237115_("ralratra.config." + key + ".tooltip")));
        return m_142416_(slider);
    }

    private TickSlider secondsSlider(int x, int y, int w, int h, String key, int ticks, int min, int max) {
        TickSlider slider = new TickSlider(x, y, w, h,
                Component.m_237115_("ralratra.config." + key).m_7220_(Component.m_237113_(": ")),
                min, max, ticks, TICKS_PER_SECOND, Component.m_237115_("ralratra.config.unit.seconds"));
        slider.m_257544_(Tooltip.m_257550_(Component.m_237115_("ralratra.config." + key + ".tooltip")));
        return m_142416_(slider);
    }

    private TickSlider delaySlider(int x, int y, int w, int h, String key, int storedTicks) {
        // The magnitude is squashed into the slider's range for display only.
        // Nothing here is written back unless the player actually moves the
        // slider, so the stored value survives even when it does not fit.
        int shownTicks = Mth.m_14045_(storedTicks, DELAY_SLIDER_MIN_TICKS, DELAY_SLIDER_MAX_TICKS);

        TickSlider slider = new TickSlider(x, y, w, h,
                Component.m_237115_("ralratra.config." + key).m_7220_(Component.m_237113_(": ")),
                DELAY_SLIDER_MIN_TICKS, DELAY_SLIDER_MAX_TICKS, shownTicks,
                TICKS_PER_MINUTE, Component.m_237115_("ralratra.config.unit.minutes"));

        MutableComponent tip = Component.m_237115_("ralratra.config." + key + ".tooltip");
        // Only a clamped value gets the extra line, which shows the stored ticks in minutes. For
        // example, 100000 / 1200 gives "83.33".
        if (shownTicks != storedTicks) {
            tip.m_130946_("\n\n").m_7220_(Component.m_237110_("ralratra.config.delay_clamped",
                    formatUnit(storedTicks / TICKS_PER_MINUTE)));
        }
        slider.m_257544_(Tooltip.m_257550_(tip));
        return m_142416_(slider);
    }

    /** Two decimal places with a dot separator. */
    private static String formatUnit(double value) {
        // Locale.ROOT keeps the dot in place whatever the player's language is.
        return String.format(Locale.ROOT, "%.2f", value);
    }

    // ------------------------------------------------------------------
    // Rendering & saving
    // ------------------------------------------------------------------

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first, then the widgets, then the title on top of them.
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 8, 0xFFFFFF);
        // Access is checked again on every frame, so the red note reflects the current state
        // rather than the state when the tab was built.
        if (activeTab == Tab.SPIKES) {
            SpikeAccess access = spikeAccess();
            if (access != SpikeAccess.EDITABLE) {
                graphics.m_280653_(this.f_96547_, lockedNote(access), this.f_96543_ / 2,
                        NOTE_Y, 0xFF5555);
            }
        }
    }

    @Override
    public void m_7379_() {
        persistActiveTab();
        this.f_96541_.m_91152_(parent);
    }

    /** Persist only the tab that is about to disappear — never the ones off-screen. */
    private void persistActiveTab() {
        switch (activeTab) {
            // Saving and baking go together. Without bake, the baked fields would still hold the
            // old values, and rebuilding this tab later would show them instead of what was saved.
            case VISUALS -> { writeVisuals(); ClientConfig.SPEC.save(); ClientConfig.bake(); }
            case AUDIO -> { writeAudio(); ClientConfig.SPEC.save(); ClientConfig.bake(); }
            case SPIKES -> writeSpikes();
        }
    }

    private void writeVisuals() {
        ClientConfig.VIGNETTE_ENABLED.set(vignetteToggle.m_168883_());
        ClientConfig.VIGNETTE_MAX_OPACITY.set(vignetteOpacity.getValue());
        ClientConfig.STATIC_ENABLED.set(staticToggle.m_168883_());
        ClientConfig.STATIC_MAX_OPACITY.set(staticOpacity.getValue());
        ClientConfig.CAMERA_SHAKE_ENABLED.set(shakeToggle.m_168883_());
        ClientConfig.CAMERA_SHAKE_INTENSITY.set(shakeIntensity.getValue());
        ClientConfig.STRIKE_SHADER_ENABLED.set(strikeShaderToggle.m_168883_());
        ClientConfig.STRIKE_TEXT_ENABLED.set(strikeTextToggle.m_168883_());
    }

    private void writeAudio() {
        ClientConfig.HUM_ENABLED.set(humToggle.m_168883_());
        ClientConfig.HUM_MAX_VOLUME.set(humVolume.getValue());
        ClientConfig.STATIC_AUDIO_ENABLED.set(staticAudioToggle.m_168883_());
        ClientConfig.STATIC_MAX_VOLUME.set(staticVolume.getValue());
    }

    private void writeSpikes() {
        // Without write access nothing on this tab is saved.
        if (spikeAccess() != SpikeAccess.EDITABLE) return;

        ServerConfig.NATURAL_SPIKES_ENABLED.set(naturalSpikesToggle.m_168883_());
        ServerConfig.FALSE_ALARMS_ENABLED.set(falseAlarmsToggle.m_168883_());
        // These spike values are always written, because their sliders cover every value they
        // store, unlike the delays below.
        ServerConfig.BUILD_TICKS.set(buildTicks.getValueInt());
        ServerConfig.STRIKE_TICKS.set(strikeTicks.getValueInt());
        ServerConfig.STANDARD_WEIGHT.set(standardWeight.getValueInt());
        ServerConfig.NO_ENTITY_WEIGHT.set(noEntityWeight.getValueInt());
        ServerConfig.INSTANT_WEIGHT.set(instantWeight.getValueInt());
        ServerConfig.NO_ENTITY_FADE_TICKS.set(fadeTicks.getValueInt());

        // The delays are written ONLY when the player moved them. The slider can
        // only display 1200-72000 ticks, so unconditionally writing the reading
        // back would overwrite any stored value outside that range the moment
        // the screen is closed.
        if (minDelay.wasMoved()) ServerConfig.MIN_DELAY_TICKS.set(minDelay.getValueInt());
        if (maxDelay.wasMoved()) ServerConfig.MAX_DELAY_TICKS.set(maxDelay.getValueInt());
        if (falseAlarmMin.wasMoved()) ServerConfig.FALSE_ALARM_MIN_DELAY_TICKS.set(falseAlarmMin.getValueInt());
        if (falseAlarmMax.wasMoved()) ServerConfig.FALSE_ALARM_MAX_DELAY_TICKS.set(falseAlarmMax.getValueInt());

        // Baking after saving keeps the ServerConfig fields read by initSpikes in step with what
        // was just written.
        ServerConfig.SPEC.save();
        ServerConfig.bake();
    }

    /**
     * A slider whose value is stored in ticks but whose label shows that value
     * in a larger unit.
     *
     * <p>The label shows {@code prefix} plus the value in the unit and the unit
     * name. {@link #getValue()} and {@link #getValueInt()} keep returning ticks.
     *
     * <p>The widget knows it was moved ({@link #wasMoved()}) only so the caller
     * can avoid writing the reading back over a value it could never display.
     */
    private static final class TickSlider extends ForgeSlider {

        private final double ticksPerUnit;
        private final Component unit;
        private boolean touched;

        private TickSlider(int x, int y, int w, int h, Component prefix,
                           double minTicks, double maxTicks, double currentTicks,
                           double ticksPerUnit, Component unit) {
            // Steps of one whole tick; the label is rebuilt below once the unit is known.
            super(x, y, w, h, prefix, Component.m_237119_(),
                    minTicks, maxTicks, currentTicks, 1.0, 0, true);
            this.ticksPerUnit = ticksPerUnit;
            this.unit = unit;
            // The super constructor drew the plain label before unit was set. Redrawing now shows
            // the value in the unit.
            m_5695_();
        }

        @Override
        protected void m_5695_() {
            // The super constructor calls this before the unit is assigned.
            if (unit == null) {
                super.m_5695_();
                return;
            }
            // A fresh empty component is the base so that prefix is never appended to. If siblings
            // were added to prefix itself, the label would grow on every update.
            m_93666_(Component.m_237113_("").m_7220_(prefix)
                    .m_130946_(formatUnit(getValue() / ticksPerUnit))
                    .m_7220_(unit));
        }

        @Override
        protected void m_5697_() {
            // Any value the slider applies from input marks it as moved, even if the player drags
            // it back to where it started.
            touched = true;
        }

        @Override
        public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
            double before = getValue();
            boolean handled = super.m_7933_(keyCode, scanCode, modifiers);
            // Mouse changes reach m_5697_, but key presses are checked here by comparing before
            // and after. A key that leaves the value where it was, such as an arrow pressed at
            // either end of the range, does not mark the slider as moved.
            if (!Mth.m_14082_(before, getValue())) touched = true;
            return handled;
        }

        /** True only if the player has given this slider a value of their own. */
        boolean wasMoved() {
            return touched;
        }
    }
}
