/*
 * Builds the client config spec once in the static initializer and mirrors each entry into a plain
 * static field that the rest of the mod can read without going through the spec. The spec holds
 * five visual toggles with three strength values under "visuals", and two audio toggles with two
 * volumes under "audio". ModConfigs registers SPEC as the CLIENT config and calls bake on each
 * load and reload event whose spec is this one. Until that happens, the plain fields keep their
 * initializer values.
 */
package com.ralratra.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Client-side (per-player) visual/audio feature toggles. Each one hard-disables a feature:
 * the effect won't render and its sound won't play — not just "plays at 0%".
 *
 * Photosensitivity note: the strike phase can combine a screen-corruption shader, flashing
 * error text, and camera shake. {@link #STRIKE_SHADER_ENABLED}, {@link #STRIKE_TEXT_ENABLED}
 * and {@link #CAMERA_SHAKE_ENABLED} let any of them be switched off individually.
 *
 * Values are baked into plain fields by {@link #bake()}.
 */
public final class ClientConfig {
    /**
     * Assigned exactly once, at the end of the static initializer, after every define call; an
     * entry defined after build() would not belong to this spec.
     */
    public static final ForgeConfigSpec SPEC;

    // --- visuals ---
    public static final ForgeConfigSpec.BooleanValue VIGNETTE_ENABLED;
    /**
     * Bounded to 0.0 through 1.0 by defineInRange, so bake copies it across without any clamping
     * of its own.
     */
    public static final ForgeConfigSpec.DoubleValue VIGNETTE_MAX_OPACITY;
    public static final ForgeConfigSpec.BooleanValue STATIC_ENABLED;
    public static final ForgeConfigSpec.DoubleValue STATIC_MAX_OPACITY;
    public static final ForgeConfigSpec.BooleanValue CAMERA_SHAKE_ENABLED;
    /**
     * Unlike the opacity and volume values, this multiplier may go up to 3.0, which is triple the
     * default amplitude. It may also be 0.0 while cameraShakeEnabled is still true.
     */
    public static final ForgeConfigSpec.DoubleValue CAMERA_SHAKE_INTENSITY;
    public static final ForgeConfigSpec.BooleanValue STRIKE_SHADER_ENABLED;
    public static final ForgeConfigSpec.BooleanValue STRIKE_TEXT_ENABLED;

    // --- audio ---
    public static final ForgeConfigSpec.BooleanValue HUM_ENABLED;
    public static final ForgeConfigSpec.DoubleValue HUM_MAX_VOLUME;
    public static final ForgeConfigSpec.BooleanValue STATIC_AUDIO_ENABLED;
    public static final ForgeConfigSpec.DoubleValue STATIC_MAX_VOLUME;

    // Baked values, copied from the spec on each load/reload.
    public static boolean vignetteEnabled = true;
    /**
     * Each initializer equals the matching define default, for example 0.55f here against 0.55 in
     * the spec, so code that reads these fields before the first bake sees the same values a fresh
     * config file would hold.
     */
    public static float vignetteMaxOpacity = 0.55f;
    public static boolean staticEnabled = true;
    public static float staticMaxOpacity = 0.4f;
    public static boolean cameraShakeEnabled = true;
    public static float cameraShakeIntensity = 1.0f;
    public static boolean strikeShaderEnabled = true;
    public static boolean strikeTextEnabled = true;
    public static boolean humEnabled = true;
    public static float humMaxVolume = 0.9f;
    public static boolean staticAudioEnabled = true;
    public static float staticMaxVolume = 0.6f;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // push nests every following key under a named section until the matching pop, so this key
        // is stored as visuals.vignetteEnabled rather than at the top level.
        b.comment("On-screen effects. Disabling one removes it entirely.").push("visuals");

        VIGNETTE_ENABLED = b
                .comment("Draw the crimson vignette that creeps in from the screen edges during the build phase.")
                .define("vignetteEnabled", true);
        VIGNETTE_MAX_OPACITY = b
                .comment("How opaque the vignette gets at the end of the build phase. 0.0 = invisible, 1.0 = solid.")
                .defineInRange("vignetteMaxOpacity", 0.55, 0.0, 1.0);
        STATIC_ENABLED = b
                .comment("Draw flickering scanline static across the screen during the build phase.",
                        "Turn this off if you are sensitive to flashing.")
                .define("staticEnabled", true);
        STATIC_MAX_OPACITY = b
                .comment("How strong the scanline static gets at the end of the build phase.")
                .defineInRange("staticMaxOpacity", 0.4, 0.0, 1.0);
        CAMERA_SHAKE_ENABLED = b
                .comment("Shake the camera during the strike phase.",
                        "Turn this off if you are sensitive to motion.")
                .define("cameraShakeEnabled", true);
        CAMERA_SHAKE_INTENSITY = b
                .comment("Multiplier on camera shake amplitude. 1.0 is the default strength, 0.0 is no shake.")
                .defineInRange("cameraShakeIntensity", 1.0, 0.0, 3.0);
        STRIKE_SHADER_ENABLED = b
                .comment("Apply the screen-corruption post-processing shader when the Fragment strikes.",
                        "This is the most intense visual in the mod. Turn it off if you are",
                        "sensitive to flashing or rapidly changing imagery.")
                .define("strikeShaderEnabled", true);
        STRIKE_TEXT_ENABLED = b
                .comment("Draw the flashing red/green corruption error text during the strike phase.",
                        "Turn this off if you are sensitive to flashing.")
                .define("strikeTextEnabled", true);

        // Closing "visuals" here keeps "audio" a sibling section; without this pop the audio keys
        // would nest inside visuals.
        b.pop();

        b.comment("Build-phase dread audio. Disabling one stops that layer from playing at all.").push("audio");

        HUM_ENABLED = b
                .comment("Play the low drone that rises through the build phase.")
                .define("humEnabled", true);
        HUM_MAX_VOLUME = b
                .comment("Peak volume of the drone at the end of the build phase.")
                .defineInRange("humMaxVolume", 0.9, 0.0, 1.0);
        STATIC_AUDIO_ENABLED = b
                .comment("Play the rising interference hiss through the build phase.")
                .define("staticAudioEnabled", true);
        STATIC_MAX_VOLUME = b
                .comment("Peak volume of the interference hiss at the end of the build phase.")
                .defineInRange("staticMaxVolume", 0.6, 0.0, 1.0);

        b.pop();

        // build() freezes the entries defined above into the spec that ModConfigs.register hands
        // to Forge as the CLIENT config.
        SPEC = b.build();
    }

    public static void bake() {
        // Returning early leaves every field at its previous value, which before the first load
        // means the initializer defaults.
        if (!SPEC.isLoaded()) { // skip until the config file has been loaded
            return;
        }
        vignetteEnabled = VIGNETTE_ENABLED.get();
        // DoubleValue yields a Double; floatValue narrows it to the float type the fields use, so
        // a stored 0.55 becomes the nearest float to 0.55.
        vignetteMaxOpacity = VIGNETTE_MAX_OPACITY.get().floatValue();
        staticEnabled = STATIC_ENABLED.get();
        staticMaxOpacity = STATIC_MAX_OPACITY.get().floatValue();
        cameraShakeEnabled = CAMERA_SHAKE_ENABLED.get();
        cameraShakeIntensity = CAMERA_SHAKE_INTENSITY.get().floatValue();
        strikeShaderEnabled = STRIKE_SHADER_ENABLED.get();
        strikeTextEnabled = STRIKE_TEXT_ENABLED.get();
        humEnabled = HUM_ENABLED.get();
        humMaxVolume = HUM_MAX_VOLUME.get().floatValue();
        staticAudioEnabled = STATIC_AUDIO_ENABLED.get();
        staticMaxVolume = STATIC_MAX_VOLUME.get().floatValue();
    }

    private ClientConfig() {}
}
