/*
 * Drives the /ralratra config command. It lists every setting, shows a single setting, and sets
 * values that reach ServerConfig and the world's server config file. It also rejects out-of-range
 * or malformed arguments and warns about settings that conflict.
 */
package com.ralratra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralratra.config.ServerConfig;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigCommandTest extends GameTestBase {
    @Test
    void listsShowsAndSetsSettings() throws Exception {
        run("play");
        String log = run("/ralratra config");
        assertTrue(log.contains("RalraTra server settings:"), log);
        // Each setting line starts with "[chat]" and three spaces, so splitting on that prefix
        // gives one more piece than the 12 settings listed.
        assertEquals(12, log.split("\\[chat]   ").length - 1, log);
        assertTrue(run("/ralratra config buildTicks").contains("[chat]   buildTicks = 100"));

        log = run("/ralratra config buildTicks 40");
        assertTrue(log.contains("Set buildTicks to 40 (saved)."), log);
        assertEquals(40, ServerConfig.buildTicks);
        // A set is written to the world's serverconfig file at once, not only to the field.
        assertTrue(Files.readString(gameDir.resolve("saves/world/serverconfig/ralratra-server.toml"))
                .contains("buildTicks = 40"));
        assertTrue(run("/ralratra config naturalSpikesEnabled false").contains("Set naturalSpikesEnabled to false"));
        assertEquals(false, ServerConfig.naturalSpikesEnabled);
    }

    @Test
    void argumentsOutOfRangeAreRejected() throws Exception {
        run("play");
        // The range messages come from the integer argument: buildTicks allows 20 at least, and
        // noEntityFadeTicks allows 600 at most.
        assertTrue(run("/ralratra config buildTicks 5").contains("Integer must not be less than 20, found 5"));
        assertTrue(run("/ralratra config noEntityFadeTicks 601").contains("Integer must not be more than 600, found 601"));
        assertTrue(run("/ralratra config falseAlarmsEnabled maybe").contains("expected true or false"));
        // After the rejected input, buildTicks keeps its default of 100.
        assertEquals(100, ServerConfig.buildTicks);
    }

    @Test
    void surprisingCombinationsAreWarnedAbout() throws Exception {
        run("play");
        // The warning fires for 12000, so minDelayTicks starts at 12000 or more. Only the pair
        // that changed is warned about.
        String log = run("/ralratra config maxDelayTicks 12000");
        assertTrue(log.contains("maxDelayTicks is not above minDelayTicks"), log);
        assertTrue(!log.contains("falseAlarmMaxDelayTicks is not above") && !log.contains("All spike weights"), log);
        log = run("/ralratra config falseAlarmMaxDelayTicks 3000");
        assertTrue(log.contains("falseAlarmMaxDelayTicks is not above falseAlarmMinDelayTicks"), log);
        // The all-zero warning appears only once the last of the three weights goes to 0.
        run("/ralratra config standardWeight 0", "/ralratra config noEntityWeight 0");
        assertTrue(run("/ralratra config instantWeight 0").contains("All spike weights are 0"));
    }
}
