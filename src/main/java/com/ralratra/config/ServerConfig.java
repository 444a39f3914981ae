/*
 * Defines the server config spec for Glitch Spike delays, phase lengths, spike-type weights and
 * false alarms, and copies each entry into a plain static field on bake. Range bounds live in
 * public int constants, so the define calls share one set of limits. The static initializer builds
 * four sections in order: spikes, timings, variety and falseAlarms. ModConfigs calls bake on load
 * and reload events that carry this SPEC; before then, the fields hold initializer values that
 * match each define default.
 */
package com.ralratra.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Server-side spike config, baked once per config load.
 *
 * - Phase lengths ({@link #BUILD_TICKS}/{@link #STRIKE_TICKS}) are authoritative and sent to
 *   clients so their visual and audio ramps match this server's Fragment.
 * - Spike variety is rolled server-side per spike and the chosen type is told to the client.
 */
public final class ServerConfig {
    public static final ForgeConfigSpec SPEC;

    // Range bounds for the values defined below (ticks, or relative weights).
    public static final int DELAY_MIN = 20;
    public static final int DELAY_MAX = 1_728_000; // 1 day
    /**
     * Build and strike lengths share these bounds, which at 20 ticks per second run from one
     * second up to the noted minute.
     */
    public static final int PHASE_MIN = 20;
    public static final int PHASE_MAX = 1200; // 1 minute
    /**
     * A weight of 0 is within range and switches that spike type off; nothing here requires any
     * weight to stay above zero.
     */
    public static final int WEIGHT_MIN = 0;
    public static final int WEIGHT_MAX = 1000;
    /**
     * Bounds for noEntityFadeTicks: 5 to 600 ticks, which is a quarter second to 30 seconds.
     */
    public static final int FADE_MIN = 5;
    public static final int FADE_MAX = 600;
    /**
     * False-alarm delays start at 100 ticks, five seconds, rather than the 20-tick floor used for
     * spike delays.
     */
    public static final int ALARM_DELAY_MIN = 100;
    public static final int ALARM_DELAY_MAX = 1_728_000; // 1 day

    public static final ForgeConfigSpec.BooleanValue NATURAL_SPIKES_ENABLED;
    public static final ForgeConfigSpec.IntValue MIN_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue MAX_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue BUILD_TICKS;
    public static final ForgeConfigSpec.IntValue STRIKE_TICKS;
    public static final ForgeConfigSpec.IntValue STANDARD_WEIGHT;
    public static final ForgeConfigSpec.IntValue NO_ENTITY_WEIGHT;
    public static final ForgeConfigSpec.IntValue INSTANT_WEIGHT;
    public static final ForgeConfigSpec.IntValue NO_ENTITY_FADE_TICKS;
    public static final ForgeConfigSpec.BooleanValue FALSE_ALARMS_ENABLED;
    public static final ForgeConfigSpec.IntValue FALSE_ALARM_MIN_DELAY_TICKS;
    public static final ForgeConfigSpec.IntValue FALSE_ALARM_MAX_DELAY_TICKS;

    // Baked values, copied from the spec on each load/reload.
    public static boolean naturalSpikesEnabled = true;
    /**
     * Initializers equal the define defaults, for example 12000 and 24000 ticks here, so reads
     * before the first bake match a fresh config file.
     */
    public static int minDelayTicks = 12000;
    public static int maxDelayTicks = 24000;
    public static int buildTicks = 100;
    public static int strikeTicks = 80;
    public static int standardWeight = 70;
    public static int noEntityWeight = 20;
    public static int instantWeight = 10;
    public static int noEntityFadeTicks = 40;
    public static boolean falseAlarmsEnabled = true;
    public static int falseAlarmMinDelayTicks = 3_600;
    public static int falseAlarmMaxDelayTicks = 9_600;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.comment("How often the Glitch Spike fires on its own.").push("spikes");

        NATURAL_SPIKES_ENABLED = b
                .comment("Whether Glitch Spikes trigger automatically on the random timer.",
                        "Set to false to disable them entirely; /ralratra spike still works.")
                .define("naturalSpikesEnabled", true);
        MIN_DELAY_TICKS = b
                .comment("Minimum ticks between natural spikes for a given player. 20 ticks = 1 second.",
                        "Default 12000 = 10 minutes.")
                .defineInRange("minDelayTicks", 12000, DELAY_MIN, DELAY_MAX);
        // minDelayTicks and maxDelayTicks are range-checked independently; no check here ties the
        // two together, so min 20000 with max 15000 passes validation.
        MAX_DELAY_TICKS = b
                .comment("Maximum ticks between natural spikes for a given player (exclusive).",
                        "Default 24000 = 20 minutes. If this is not greater than minDelayTicks,",
                        "minDelayTicks is used as a fixed delay.")
                .defineInRange("maxDelayTicks", 24000, DELAY_MIN, DELAY_MAX);

        b.pop();

        b.comment("Spike phase lengths. Authoritative — sent to clients so their",
                "visual and audio ramps always match this server's Fragment.").push("timings");

        BUILD_TICKS = b
                .comment("Build phase length in ticks. The Fragment stands frozen while dread ramps up.",
                        "Default 100 = 5 seconds.")
                .defineInRange("buildTicks", 100, PHASE_MIN, PHASE_MAX);
        // The default build and strike phases together span 100 + 80 = 180 ticks, nine seconds.
        STRIKE_TICKS = b
                .comment("Strike phase length in ticks. The Fragment hunts its target, then despawns.",
                        "Default 80 = 4 seconds.")
                .defineInRange("strikeTicks", 80, PHASE_MIN, PHASE_MAX);

        b.pop();

        b.comment("Spike variety. The server rolls a type per spike and tells the client,",
                "so the client can never render one shape while the server runs another.").push("variety");

        // The defaults 70, 20 and 10 sum to 100, so at defaults each weight equals its share in
        // percent. Raising this one to 170 would make the shares 170/200, 20/200 and 10/200.
        STANDARD_WEIGHT = b
                .comment("Relative weight of a STANDARD spike: dread ramps, the screen corrupts,",
                        "the Fragment hunts you. This is the original 1.0 behaviour.",
                        "Set to 0 to disable this type. Weights are relative, not percentages.")
                .defineInRange("standardWeight", 70, WEIGHT_MIN, WEIGHT_MAX);
        NO_ENTITY_WEIGHT = b
                .comment("Relative weight of a NO_ENTITY spike: the build-up runs in full and then",
                        "fades out with nothing arriving. No Fragment is spawned.",
                        "Set to 0 to disable this type.")
                .defineInRange("noEntityWeight", 20, WEIGHT_MIN, WEIGHT_MAX);
        INSTANT_WEIGHT = b
                .comment("Relative weight of an INSTANT spike: no build-up at all — shader, error text,",
                        "camera shake and the Fragment all land at once.",
                        "Set to 0 to disable this type.")
                .defineInRange("instantWeight", 10, WEIGHT_MIN, WEIGHT_MAX);
        NO_ENTITY_FADE_TICKS = b
                .comment("How long a NO_ENTITY spike takes to fade back to calm, in ticks.",
                        "Default 40 = 2 seconds.")
                .defineInRange("noEntityFadeTicks", 40, FADE_MIN, FADE_MAX);

        b.pop();

        b.comment("False alarms: brief faint blips between spikes. No Fragment, no phase change.").push("falseAlarms");

        // Baked into its own field, separate from naturalSpikesEnabled.
        FALSE_ALARMS_ENABLED = b
                .comment("Whether false alarms fire at all. Independent of naturalSpikesEnabled.")
                .define("falseAlarmsEnabled", true);
        // The defaults of 3600 and 9600 ticks are three and eight minutes, both well below the
        // 12000-tick default minimum between spikes.
        FALSE_ALARM_MIN_DELAY_TICKS = b
                .comment("Minimum ticks between false alarms for a given player.",
                        "Default 3600 = 3 minutes.")
                .defineInRange("falseAlarmMinDelayTicks", 3600, ALARM_DELAY_MIN, ALARM_DELAY_MAX);
        FALSE_ALARM_MAX_DELAY_TICKS = b
                .comment("Maximum ticks between false alarms for a given player (exclusive).",
                        "Default 9600 = 8 minutes. If this is not greater than the minimum,",
                        "the minimum is used as a fixed delay.")
                .defineInRange("falseAlarmMaxDelayTicks", 9600, ALARM_DELAY_MIN, ALARM_DELAY_MAX);

        b.pop();

        // Every define above must run before this call; build() fixes those entries into the spec
        // that ModConfigs.register passes to Forge as the SERVER config.
        SPEC = b.build();
    }

    public static void bake() {
        // An early return keeps the current field values, which are the initializer defaults
        // before the first load.
        if (!SPEC.isLoaded()) { // skip until the config file has been loaded
            return;
        }
        naturalSpikesEnabled = NATURAL_SPIKES_ENABLED.get();
        // IntValue.get() returns an Integer that auto-unboxes into the int field.
        minDelayTicks = MIN_DELAY_TICKS.get();
        maxDelayTicks = MAX_DELAY_TICKS.get();
        buildTicks = BUILD_TICKS.get();
        strikeTicks = STRIKE_TICKS.get();
        standardWeight = STANDARD_WEIGHT.get();
        noEntityWeight = NO_ENTITY_WEIGHT.get();
        instantWeight = INSTANT_WEIGHT.get();
        noEntityFadeTicks = NO_ENTITY_FADE_TICKS.get();
        falseAlarmsEnabled = FALSE_ALARMS_ENABLED.get();
        falseAlarmMinDelayTicks = FALSE_ALARM_MIN_DELAY_TICKS.get();
        falseAlarmMaxDelayTicks = FALSE_ALARM_MAX_DELAY_TICKS.get();
    }

    private ServerConfig() {}
}
