/*
 * Checks the server's two timers. Natural spikes fire when a per-player timer runs out, then
 * reseed it. False alarms show a 0.35 overlay for four ticks and never raise the overlay of a
 * spike already running. Turning either setting off stops its timer.
 */
package com.ralratra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralratra.client.ClientSpikeManager;

import org.junit.jupiter.api.Test;

class TimerTest extends GameTestBase {
    @Test
    void naturalSpikesFireOnTheirTimerAndReseed() throws Exception {
        run("play", "/ralratra config falseAlarmsEnabled false", "/ralratra config minDelayTicks 20",
                "/ralratra config maxDelayTicks 20");
        // The first tick seeds the timer; it reaches zero 20 ticks later.
        assertFalse(run("tick 20").contains("packet GlitchSpikePacket"));
        assertTrue(run("tick").contains("packet GlitchSpikePacket"));
        // With min and max both 20, the timer is reseeded to exactly 20 in the player's persistent
        // data.
        assertEquals(20, game.player.getPersistentData().m_128451_("GlitchSpikeTimer"));
        // 200 ticks let that spike end before natural spikes are switched off, and none fire in
        // the following 60.
        run("tick 200", "/ralratra config naturalSpikesEnabled false");
        assertFalse(run("tick 60").contains("packet GlitchSpikePacket"));
    }

    @Test
    void falseAlarmsShowAFaintOverlayForFourTicks() throws Exception {
        run("play", "/ralratra config naturalSpikesEnabled false", "/ralratra config falseAlarmMinDelayTicks 100",
                "/ralratra config falseAlarmMaxDelayTicks 100");
        // With both false-alarm delays at 100, the alarm arrives by tick 101, one tick being spent
        // seeding the timer.
        assertTrue(run("tick 101").contains("packet FalseAlarmPacket"));
        for (int i = 0; i < 4; i++) {
            assertEquals(0.35f, ClientSpikeManager.overlayIntensity());
            // 0x7BA4FF is the sky colour, so any other colour at the left edge means the vignette
            // is drawn.
            assertTrue((game.frame.getRGB(0, 120) & 0xFFFFFF) != 0x7BA4FF, "vignette drawn");
            run("tick");
        }
        assertEquals(0.0f, ClientSpikeManager.overlayIntensity());
        run("/ralratra config falseAlarmsEnabled false");
        assertFalse(run("tick 150").contains("FalseAlarmPacket"));
    }

    @Test
    void aFalseAlarmNeverCoversARealSpike() throws Exception {
        playWithOnly("standardWeight");
        run("/ralratra spike", "tick 10");
        // Ten ticks into a build the overlay is below 0.35, and a false alarm must not lift it to
        // that level.
        ClientSpikeManager.triggerFalseAlarm();
        assertTrue(ClientSpikeManager.overlayIntensity() < 0.35f);
    }
}
