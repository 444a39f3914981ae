/*
 * Starts the game with no input and checks what the mod set up. That covers the Fragment entity
 * with attributes and renderer, the message channel, both sounds, and a client config file with
 * its ranges and comments.
 */
package com.ralratra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralratra.entity.ModEntities;
import com.ralratra.sound.ModSounds;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class LoadingTest extends GameTestBase {
    @Test
    void theGameLoadsTheModAndWritesTheClientConfig() throws Exception {
        // run() with no lines only returns what the game printed while starting.
        String log = run();
        assertTrue(log.contains("entity ralratra:fragment: attributes true, renderer true"), log);
        assertTrue(log.contains("registered channel ralratra:messages"), log);
        assertEquals("fragment", ModEntities.FRAGMENT.get().name);
        assertEquals("ralratra:glitch_snap", ModSounds.GLITCH_SNAP.get().location().toString());
        assertEquals("ralratra:glitch_loop", ModSounds.GLITCH_LOOP.get().location().toString());
        String config = Files.readString(gameDir.resolve("config/ralratra-client.toml"));
        assertTrue(config.contains("humMaxVolume = 0.9"), config);
        assertTrue(config.contains("#Range: 0.0 ~ 3.0"), config);
        assertTrue(config.contains("#Peak volume of the drone"), config);
    }
}
