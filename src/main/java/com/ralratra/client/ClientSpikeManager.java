/*
 * Keeps the client's spike state in static fields and turns it into an overlay level, looping
 * build-phase audio and a strike shader. startSpike stores the type and phase lengths, resets the
 * counters and queues the two optional loops on the client thread. startStrikePhase and stopSpike
 * later remove those loops and apply or clear the shader. Every BuildPhaseSound polls the
 * intensity methods each tick to set its volume and to stop itself. False alarms are a short
 * overlay at a fixed level that can only start while no spike is active.
 */
package com.ralratra.client;

import com.ralratra.SpikeType;
import com.ralratra.config.ClientConfig;
import com.ralratra.sound.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class ClientSpikeManager {

    /**
     * Shared state read by the intensity methods and by each loop's tick; these defaults only
     * matter until startSpike overwrites them.
     */
    public static boolean isSpikeActive = false;
    public static int spikeTicks = 0;
    public static int buildTicks = 100;
    public static int strikeTicks = 80;
    public static int totalTicks = 180;
    public static int fadeTicks = 40;
    public static SpikeType spikeType = SpikeType.STANDARD;

    /** Number of ticks a false alarm visual lasts */
    private static final int FALSE_ALARM_TICKS = 4;
    /** Max overlay intensity during a false alarm (subdued compared to a real spike) */
    private static final float FALSE_ALARM_INTENSITY = 0.35f;

    /**
     * While this is above zero it overrides the overlay level; startSpike resets it so that a real
     * spike is not masked.
     */
    private static int falseAlarmTicks = 0;

    /**
     * Squaring the build progress makes the ramp start slowly, so halfway through the build gives
     * 0.25, not 0.5.
     */
    public static final float RAMP_EXPONENT = 2.0f;

    public static final float HUM_PITCH    = 0.5f;
    public static final float STATIC_PITCH = 1.9f;

    private static final SoundEvent STATIC_SOUND = SoundEvents.f_11936_;

    public static final ResourceLocation BITS_SHADER =
        ResourceLocation.fromNamespaceAndPath("minecraft", "shaders/post/bits.json");

    // Build-phase loops; null while not playing.
    @Nullable private static BuildPhaseSound humLoop;
    @Nullable private static BuildPhaseSound staticLoop;

    // ------------------------------------------------------------------ //
    //  Spike lifecycle                                                     //
    // ------------------------------------------------------------------ //

    public static void startSpike(SpikeType type, int buildTicks, int strikeTicks, int fadeTicks) {
        spikeType         = type;
        ClientSpikeManager.buildTicks  = buildTicks;
        ClientSpikeManager.strikeTicks = strikeTicks;
        ClientSpikeManager.fadeTicks   = fadeTicks;
        // NO_ENTITY spikes end after the fade window instead of a strike; with the defaults that
        // is 100+40=140 ticks instead of 100+80=180.
        totalTicks        = type == SpikeType.NO_ENTITY ? buildTicks + fadeTicks
                                                        : buildTicks + strikeTicks;
        isSpikeActive     = true;
        spikeTicks        = 0;
        falseAlarmTicks   = 0;

        Minecraft mc = Minecraft.m_91087_();

        // Sound playback is scheduled on the main client thread
        mc.execute(() -> {
            // INSTANT spikes have no build loops
            if (spikeType == SpikeType.INSTANT) {
                // The queued task reads the static spikeType when it runs, so an INSTANT spike
                // leaves both loops null.
                return;
            }

            // Each loop is created only when its client setting is on, so a disabled layer stays
            // null.
            if (ClientConfig.humEnabled) {
                humLoop = new BuildPhaseSound(ModSounds.GLITCH_LOOP.get(),
                    ClientConfig.humMaxVolume,
                    HUM_PITCH);
                mc.m_91106_().m_120367_(humLoop);
            }

            if (ClientConfig.staticAudioEnabled) {
                staticLoop = new BuildPhaseSound(STATIC_SOUND,
                    ClientConfig.staticMaxVolume,
                    STATIC_PITCH);
                mc.m_91106_().m_120367_(staticLoop);
            }
        });
    }

    // ------------------------------------------------------------------ //
    //  Phase state and false alarms                                        //
    // ------------------------------------------------------------------ //

    public static boolean hasStrikeVisuals() {
        return spikeType != SpikeType.NO_ENTITY;
    }

    /** True once the build audio/shader layers should be gone. */
    public static boolean buildLayersFinished() {
        // This matches the point where buildIntensity reaches zero: buildTicks for spikes that
        // have a strike, and buildTicks + fadeTicks for NO_ENTITY.
        return spikeType == SpikeType.NO_ENTITY
            ? spikeTicks >= buildTicks + fadeTicks
            : spikeTicks >= buildTicks;
    }

    /** 0->1 over the build phase; 1->0 over the fade window on NO_ENTITY spikes. */
    public static float buildIntensity() {
        if (!isSpikeActive || spikeType == SpikeType.INSTANT) return 0.0f;

        // With buildTicks 100, tick 50 gives (50/100)^2 = 0.25; a buildTicks of zero skips this
        // branch, so this line never divides by zero.
        if (spikeTicks < buildTicks)
            return (float) Math.pow((float) spikeTicks / buildTicks, RAMP_EXPONENT);

        // NO_ENTITY spikes fade back linearly: with buildTicks 100 and fadeTicks 40, tick 120
        // gives 1 - 20/40 = 0.5, and the value is clamped to 0 from tick 140.
        if (spikeType == SpikeType.NO_ENTITY)
            return 1.0f - Math.min((float)(spikeTicks - buildTicks) / fadeTicks, 1.0f);

        return 0.0f;
    }

    /** Current overlay intensity (0–1). */
    public static float overlayIntensity() {
        if (falseAlarmTicks > 0) return FALSE_ALARM_INTENSITY;
        return buildIntensity();
    }

    /**
     * Starts a brief, subdued overlay. Only triggers while no real spike is in progress.
     */
    public static void triggerFalseAlarm() {
        if (isSpikeActive) return; // don't interrupt a real spike
        falseAlarmTicks = FALSE_ALARM_TICKS;
    }

    /** Counts down the false alarm timer by one tick. */
    public static void tickFalseAlarm() {
        if (falseAlarmTicks > 0) falseAlarmTicks--;
    }

    public static void startStrikePhase(Minecraft mc) {
        // NO_ENTITY spikes skip this whole method, so their loops fade out and stop themselves in
        // BuildPhaseSound.
        if (!hasStrikeVisuals()) return;

        // The loops are stopped before the shader setting is checked, so the strike phase drops
        // them even when the shader is off.
        stopBuildSounds(mc);

        if (!ClientConfig.strikeShaderEnabled) return;

        // A shader failure is only printed to stderr, and the spike carries on without the shader.
        try {
            mc.f_91063_.m_109128_(BITS_SHADER);
        } catch (Exception e) {
            System.err.println("[RalraTra] Failed to load bits shader: " + e.getMessage());
        }
    }

    private static void stopBuildSounds(Minecraft mc) {
        if (humLoop != null) {
            mc.m_91106_().m_120399_(humLoop);
            humLoop = null;
        }
        if (staticLoop != null) {
            mc.m_91106_().m_120399_(staticLoop);
            staticLoop = null;
        }
    }

    public static void stopSpike() {
        // The flags are cleared at once on the calling thread, so the overlay level drops to zero
        // straight away, while shader removal and loop cleanup are queued onto the client thread.
        isSpikeActive = false;
        spikeTicks    = 0;

        Minecraft mc = Minecraft.m_91087_();
        mc.execute(() -> {
            try {
                mc.f_91063_.m_109086_();
            } catch (Exception e) {
                System.err.println("[RalraTra] Failed to unload bits shader: " + e.getMessage());
            }
            stopBuildSounds(mc);
        });
    }

    // ------------------------------------------------------------------ //
    //  Build-phase loop sound, volume follows build intensity             //
    // ------------------------------------------------------------------ //

    private static class BuildPhaseSound extends AbstractTickableSoundInstance {

        private final float maxVolume;   // volume at full intensity (from config)

        protected BuildPhaseSound(SoundEvent soundEvent, float maxVolume, float pitch) {
            super(soundEvent, SoundSource.HOSTILE, SoundInstance.m_235150_());
            this.maxVolume = maxVolume;

            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119573_ = 0.0f;
            this.f_119574_ = pitch;
            this.f_119582_ = true;
        }

        @Override
        public boolean m_7784_() {
            return true;
        }

        @Override
        public void m_7788_() {
            // The loop stops itself once the spike ends or the build layers are finished, so it
            // never outlives its phase even if stopBuildSounds is not called.
            if (!isSpikeActive || buildLayersFinished()) {
                m_119609_();
                return;
            }
            // Volume follows the ramp: a maxVolume of 0.8 at intensity 0.25 plays at 0.2.
            this.f_119573_ = maxVolume * buildIntensity();
        }
    }
}
