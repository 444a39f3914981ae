/*
 * Edits the world's server config file while the game runs. A valid change must reach
 * ServerConfig, invalid values must fall back to their defaults and be rewritten in the file, and
 * the config must unload when the world is left.
 */
package com.ralratra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralratra.config.ServerConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ServerConfigTest extends GameTestBase {
    @Test
    void anEditWhileTheWorldRunsReachesTheGameAndBadValuesGoBack() throws Exception {
        run("play");
        Path file = gameDir.resolve("saves/world/serverconfig/ralratra-server.toml");
        String text = Files.readString(file);
        assertTrue(text.contains("buildTicks = 100") && text.contains("#Range: 20 ~ 1200"), text);
        assertEquals(100, ServerConfig.buildTicks);

        // strikeTicks 5000 and falseAlarmsEnabled 3 are invalid, so they must revert to 80 and
        // true.
        String edited = text.replace("buildTicks = 100", "buildTicks = 60").replace("strikeTicks = 80", "strikeTicks = 5000")
                .replace("falseAlarmsEnabled = true", "falseAlarmsEnabled = 3");
        Files.writeString(file, edited);
        // Waits up to 100 × 50 ms, ticking each time, for the edit to be picked up.
        for (int i = 0; i < 100 && ServerConfig.buildTicks != 60; i++) {
            Thread.sleep(50);
            run("tick");
        }
        assertEquals(60, ServerConfig.buildTicks);
        assertEquals(80, ServerConfig.strikeTicks);
        assertTrue(ServerConfig.falseAlarmsEnabled);
        assertTrue(Files.readString(file).contains("strikeTicks = 80"));

        run("leave");
        assertFalse(ServerConfig.SPEC.isLoaded());
    }
}
