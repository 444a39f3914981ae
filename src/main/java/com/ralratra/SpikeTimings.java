package com.ralratra;

import com.ralratra.config.ServerConfig;

/** Shared phase timings — tick counts come from {@link ServerConfig}. */
public final class SpikeTimings {
    /**
     * Holds only static accessors and is never instantiated.
     */
    private SpikeTimings() {}

    /** Build phase length, in ticks, for instant spikes. */
    public static final int INSTANT_BUILD_TICKS = 1;

    public static int buildTicks()   { return ServerConfig.buildTicks; }
    public static int strikeTicks()  { return ServerConfig.strikeTicks; }
    /**
     * Fields are read on every call, so a config reload takes effect at once. For example, build
     * 100 plus strike 80 gives 180 ticks.
     */
    public static int totalTicks()   { return ServerConfig.buildTicks + ServerConfig.strikeTicks; }
}
