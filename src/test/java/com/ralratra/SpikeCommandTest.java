/*
 * Runs /ralratra spike with one spike type weighted at a time. Standard and instant spikes add a
 * Fragment behind the player before sending GlitchSpikePacket, while a no-entity spike sends only
 * the packet. All-zero weights fall back to standard, a missing standing spot stops the spike, and
 * the command needs permission level 2.
 */
package com.ralratra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralratra.client.ClientSpikeManager;
import com.ralratra.entity.FragmentEntity;

import org.junit.jupiter.api.Test;

class SpikeCommandTest extends GameTestBase {
    @Test
    void aStandardSpikeSpawnsAFragmentBehindThePlayerBeforeThePacket() throws Exception {
        playWithOnly("standardWeight");
        String log = run("/tp 10.5 64 10.5 90", "/ralratra spike");
        FragmentEntity fragment = fragment();
        assertNotNull(fragment);
        // Facing yaw 90 (towards -x), so behind is +x, five blocks away.
        assertEquals(15.5, fragment.m_20185_(), 1e-6);
        assertEquals(10.5, fragment.m_20189_(), 1e-6);
        assertTrue(log.indexOf("entity added ralratra:fragment") < log.indexOf("packet GlitchSpikePacket"), log);
        // The client knows the spike type one tick after the command.
        run("tick");
        assertEquals(SpikeType.STANDARD, ClientSpikeManager.spikeType);
        run("tick 100");
        assertEquals(game.player, fragment.m_5448_());
    }

    @Test
    void instantSpawnsAFragmentAndNoEntitySendsOnlyThePacket() throws Exception {
        playWithOnly("instantWeight");
        run("/ralratra spike", "tick");
        assertNotNull(fragment());
        assertEquals(SpikeType.INSTANT, ClientSpikeManager.spikeType);
        // An instant spike builds for a single tick.
        assertEquals(1, ClientSpikeManager.buildTicks);

        // 200 ticks let the instant spike's Fragment finish and go before the no-entity spike.
        run("/ralratra config instantWeight 0", "/ralratra config noEntityWeight 1", "tick 200");
        assertNull(fragment());
        String log = run("/ralratra spike", "tick");
        assertTrue(log.contains("packet GlitchSpikePacket") && !log.contains("entity added"), log);
        assertEquals(SpikeType.NO_ENTITY, ClientSpikeManager.spikeType);
    }

    @Test
    void allWeightsZeroFallBackToStandard() throws Exception {
        playWithOnly("standardWeight");
        // With all three weights at 0, the pick falls back to standard instead of failing.
        run("/ralratra config standardWeight 0", "/ralratra spike", "tick");
        assertEquals(SpikeType.STANDARD, ClientSpikeManager.spikeType);
    }

    @Test
    void noStandingSpotInsideStoneOrOverTheVoid() throws Exception {
        playWithOnly("standardWeight");
        // At y 30 every spot behind the player is inside stone.
        String log = run("/tp 0.5 30 0.5 0", "/ralratra spike");
        assertTrue(log.contains("No room behind you for a Fragment to stand."), log);

        // Facing +z, the candidates lie at z -6.5 to -1.5 and x -2.5 to 3.5: clear them to the bottom.
        log = run("/tp 0.5 64 0.5 0", "/fill -3 -64 -7 4 63 -1 air", "/ralratra spike");
        // With the ground cleared down to y -64 there is no floor, so nothing is spawned and no
        // packet is sent.
        assertTrue(log.contains("No room behind you") && !log.contains("packet"), log);
        assertNull(fragment());
    }

    @Test
    void spikeNeedsPermissionTwo() throws Exception {
        playWithOnly("standardWeight");
        // At op level 1 the spike node is not visible, so the command reads as unknown.
        String log = run("op 1", "/ralratra spike");
        assertTrue(log.contains("Unknown or incomplete command"), log);
        assertNull(fragment());
    }
}
