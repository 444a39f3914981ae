/*
 * Checks what the client shows and plays during a spike: the hum and hiss volumes while it builds,
 * the vignette, the strike shader, camera roll and text, and the ending. Volumes are read from the
 * sound manager's playing list, and drawing is read from the frame's pixels against the sky colour
 * that fills an untouched frame. Each test sets up a world with only one spike type through
 * playWithOnly and then advances ticks.
 */
package com.ralratra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralratra.client.ClientSpikeManager;

import net.minecraft.client.resources.sounds.SoundInstance;

import org.junit.jupiter.api.Test;

class ClientSpikeTest extends GameTestBase {
    /**
     * RGB of the sky in the rendered frame; any pixel of another colour counts as something drawn
     * over it.
     */
    private static final int SKY = 0x7BA4FF;

    /**
     * Volume of the first playing sound with this id, or -1 when none is playing, so a layer that
     * never started reads -1 rather than 0.
     */
    private float volume(String sound) {
        return game.m_91106_().playing.stream().filter(s -> s.getLocation().toString().equals(sound))
                .map(SoundInstance::getVolume).findFirst().orElse(-1.0F);
    }

    private int changedPixels() {
        int changed = 0;
        for (int x = 0; x < game.frame.getWidth(); x++) {
            for (int y = 0; y < game.frame.getHeight(); y++) {
                // The mask drops the alpha byte, so only the colour is compared.
                if ((game.frame.getRGB(x, y) & 0xFFFFFF) != SKY) changed++;
            }
        }
        return changed;
    }

    @Test
    void aStandardSpikeBuildsStrikesAndEnds() throws Exception {
        playWithOnly("standardWeight");
        run("/ralratra spike", "tick 51");
        // 50 of 100 build ticks: intensity 0.25 of the 0.9 hum and 0.6 hiss maxima.
        assertEquals(0.225F, volume("ralratra:glitch_loop"), 1e-4);
        assertEquals(0.15F, volume("minecraft:ambient.cave"), 1e-4);
        // Pixel (0, 120) sits on the left edge, halfway down the 240-pixel frame.
        assertNotEquals(SKY, game.frame.getRGB(0, 120) & 0xFFFFFF, "vignette");

        // Another 50 ticks complete the 100-tick build. The strike then stops the hum, loads the
        // bits post effect, tilts the camera and draws text.
        String log = run("tick 50");
        assertTrue(log.contains("sound stopped ralratra:glitch_loop") && log.contains("effect loaded minecraft:shaders/post/bits.json"), log);
        // Nothing keeps playing once the strike starts, the cave sound included.
        assertTrue(game.m_91106_().playing.isEmpty());
        assertNotEquals(0.0F, game.cameraRoll);
        assertTrue(changedPixels() > 0, "error text");

        game.f_91063_.m_109086_();
        run("tick");
        // One tick after the m_109086_ call, the renderer's effect must again be the bits shader.
        assertEquals("minecraft:shaders/post/bits.json", game.f_91063_.m_109149_().name().toString());
        // Over 76 more ticks the roll returns to within 0.2 of level. Two ticks after that the
        // spike is over and no effect remains.
        run("tick 76");
        assertEquals(0.0F, game.cameraRoll, 0.2F);
        run("tick 2");
        assertFalse(ClientSpikeManager.isSpikeActive);
        assertNull(game.f_91063_.m_109149_());
    }

    @Test
    void instantSkipsTheBuildAndNoEntityFadesWithoutAStrike() throws Exception {
        playWithOnly("instantWeight");
        // An instant spike starts no sound at all and loads the strike effect on its second tick.
        String log = run("/ralratra spike", "tick");
        assertFalse(log.contains("sound started"), log);
        assertTrue(run("tick").contains("effect loaded"));

        run("leave");
        playWithOnly("noEntityWeight");
        // With no entity, the build reaches full intensity by tick 101 and then fades instead of
        // striking. It is at 0.5 after 20 ticks and has stopped within 40.
        run("/ralratra spike", "tick 101");
        assertEquals(1.0F, ClientSpikeManager.buildIntensity(), 1e-6);
        log = run("tick 20");
        assertEquals(0.5F, ClientSpikeManager.buildIntensity(), 1e-6);
        assertTrue(volume("ralratra:glitch_loop") > 0.0F);
        assertTrue(run("tick 20").contains("sound stopped ralratra:glitch_loop"));
        assertFalse(ClientSpikeManager.isSpikeActive);
        assertEquals(0.0F, game.cameraRoll);
        // log covers only the first 20 fade ticks, and no strike effect loaded in them.
        assertFalse(log.contains("effect loaded"), log);
    }

    @Test
    void eachClientToggleTurnsItsLayerOff() throws Exception {
        playWithOnly("standardWeight");
        ClientSpikeManager.stopSpike();
        for (var value : new net.minecraftforge.common.ForgeConfigSpec.BooleanValue[] {
                com.ralratra.config.ClientConfig.HUM_ENABLED, com.ralratra.config.ClientConfig.VIGNETTE_ENABLED,
                com.ralratra.config.ClientConfig.STATIC_ENABLED, com.ralratra.config.ClientConfig.CAMERA_SHAKE_ENABLED,
                com.ralratra.config.ClientConfig.STRIKE_SHADER_ENABLED, com.ralratra.config.ClientConfig.STRIKE_TEXT_ENABLED}) {
            value.set(false);
        }
        // The six toggles are set to false first, and bake is then called so the spike below runs
        // with them off.
        com.ralratra.config.ClientConfig.bake();
        run("/ralratra spike", "tick 60");
        assertEquals(-1.0F, volume("ralratra:glitch_loop"));
        // The cave sound still plays, because none of these six toggles covers it.
        assertTrue(volume("minecraft:ambient.cave") > 0.0F);
        assertEquals(SKY, game.frame.getRGB(0, 120) & 0xFFFFFF);
        // 60 + 45 ticks carry the spike past its 100-tick build, so the strike would have begun
        // had it been enabled.
        String log = run("tick 45");
        assertFalse(log.contains("effect loaded"), log);
        assertEquals(0.0F, game.cameraRoll);
        assertEquals(0, changedPixels());
    }

    @Test
    void leavingTheWorldEndsARunningSpike() throws Exception {
        playWithOnly("instantWeight");
        run("/ralratra spike", "tick 5");
        assertTrue(ClientSpikeManager.isSpikeActive);
        // Leaving the world unloads the strike effect and clears isSpikeActive.
        assertTrue(run("leave").contains("effect unloaded"));
        assertFalse(ClientSpikeManager.isSpikeActive);
    }

    @Test
    void theFragmentTwitchesWhileBuildingAndStalksOnceStriking() throws Exception {
        playWithOnly("standardWeight");
        // At tick 99 the Fragment still stands where it spawned, five blocks behind the player,
        // with no target. The 100th tick switches it to stalking.
        run("/ralratra spike", "tick 99");
        assertTrue(run("status").contains("entity ralratra:fragment at 0.5 64.0 -4.5 target none animation twitch"));
        run("tick");
        assertTrue(run("status").contains("animation stalk"));
    }
}
