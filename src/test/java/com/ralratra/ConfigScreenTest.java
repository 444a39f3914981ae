/*
 * Clicks through the mod's config screen at fixed GUI coordinates. Client settings are saved
 * whenever their tab is left. Spike settings are read-only away from a local world. A delay slider
 * keeps a stored value beyond its range until the slider is moved.
 */
package com.ralratra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralratra.config.ClientConfig;
import com.ralratra.config.ServerConfig;

import java.nio.file.Files;

import net.minecraft.client.gui.components.AbstractWidget;

import org.junit.jupiter.api.Test;

/** GUI 427 x 240: tabs at y 30 (x 100, 200, 300); rows at y 70 + 24n, left column x 58-208. */
class ConfigScreenTest extends GameTestBase {
    /**
     * Counts widgets whose f_93623_ is false and whose tooltip is exactly this note. Twelve means
     * every spike setting on the tab, the same twelve the config command lists.
     */
    private void assertSpikesLocked(String note) {
        long locked = game.screen.widgets.stream().filter(w -> !w.f_93623_ && w.getTooltip() != null
                && w.getTooltip().message().getString().equals(note)).count();
        assertEquals(12, locked);
    }

    @Test
    void spikeSettingsAreReadOnlyWithoutALocalWorld() throws Exception {
        // Before any world is open, the third tab's spike settings carry the single-player note.
        run("mods", "click 300 30");
        assertSpikesLocked("Open a single-player world to change the spike settings.");
        // Once connected to a server, the note says the settings belong to that server instead.
        run("esc", "connect", "mods", "click 300 30");
        assertSpikesLocked("Spike settings belong to the server you are on and can't be changed here.");
        // Clicking the first row and then Done changes nothing, so naturalSpikesEnabled stays
        // true.
        run("click 100 70", "click 213 222");
        assertTrue(ServerConfig.naturalSpikesEnabled);
    }

    @Test
    void tabsAreSavedWhenLeftByDoneAndByEsc() throws Exception {
        // Row 0 of the client tab toggles vignetteEnabled. Switching tabs saves the change to both
        // the field and the client file.
        run("play", "mods", "click 100 70");
        assertTrue(ClientConfig.vignetteEnabled);
        run("click 200 30");
        assertFalse(ClientConfig.vignetteEnabled);
        assertTrue(Files.readString(gameDir.resolve("config/ralratra-client.toml")).contains("vignetteEnabled = false"));

        // On the spike tab, row 0 toggles naturalSpikesEnabled. A click at x 60 on row 3 (y 70 +
        // 24 × 3 = 142) drags that slider to its minimum, which sets buildTicks to 20. Done then
        // saves to the world file and closes the screen.
        run("click 300 30", "click 100 70", "click 60 142", "click 213 222");
        assertEquals(null, game.screen);
        assertFalse(ServerConfig.naturalSpikesEnabled);
        assertEquals(20, ServerConfig.buildTicks);
        String server = Files.readString(gameDir.resolve("saves/world/serverconfig/ralratra-server.toml"));
        assertTrue(server.contains("naturalSpikesEnabled = false") && server.contains("buildTicks = 20"), server);

        // Toggling the vignette again and leaving by Esc also saves, turning it back on.
        run("mods", "click 100 70", "esc");
        assertTrue(ClientConfig.vignetteEnabled);
    }

    @Test
    void aDelayOutsideTheSliderIsShownClampedAndKeptUnlessMoved() throws Exception {
        // 100000 ticks is above the slider's 60-minute top (72000 ticks), so the label shows 60.00
        // min. The tooltip shows the stored value, 100000 / 1200 = 83.33 minutes.
        run("play", "/ralratra config minDelayTicks 100000", "mods", "click 300 30");
        AbstractWidget minDelay = game.screen.widgets.get(5);
        assertEquals("Min delay: 60.00 min", minDelay.getMessage().getString());
        assertTrue(minDelay.getTooltip().message().getString().contains("Stored value: 83.33 minutes"));
        // A click where the slider already stands and a key at its end move nothing.
        run("click 207 94", "key 262", "click 213 222");
        assertEquals(100000, ServerConfig.minDelayTicks);

        // Key 263, the left arrow in GLFW, moves the slider one step down from 72000 to 71999.
        // Only a slider that actually moved replaces the stored value.
        run("mods", "click 300 30", "click 207 94", "key 263", "click 213 222");
        assertEquals(71999, ServerConfig.minDelayTicks);
    }
}
