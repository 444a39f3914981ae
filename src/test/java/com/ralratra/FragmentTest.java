/*
 * Follows a Fragment entity on the server through a standard spike. It stays rooted without a
 * target during the build, snaps onto its owner at tick 100 and attacks. 80 ticks after the snap
 * it sends GlitchEndPacket and is removed. Other tests cover reloading with its chunk, an owner
 * out of range, teleporting to an owner it cannot reach, and the damage types it ignores.
 */
package com.ralratra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralratra.client.ClientSpikeManager;
import com.ralratra.entity.FragmentEntity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;

import org.junit.jupiter.api.Test;

class FragmentTest extends GameTestBase {
    @Test
    void buildsRootedThenSnapsHuntsAndLeavesEndingTheSpike() throws Exception {
        playWithOnly("standardWeight");
        run("/ralratra spike");
        FragmentEntity fragment = fragment();
        // Through tick 99 it has no target and has not moved from z -4.5, five blocks behind the
        // player.
        String log = run("tick 99");
        assertNull(fragment.m_5448_());
        assertEquals(-4.5, fragment.m_20189_(), 1e-6);
        assertFalse(log.contains("glitch_snap"), log);
        assertTrue(run("tick").contains("sound played ralratra:glitch_snap"));
        assertEquals(game.player, fragment.m_5448_());

        // Within 40 ticks of the snap it deals a 6.0 mob attack to the player.
        log = run("tick 40");
        assertTrue(log.contains("minecraft:player hurt by minecraft:mob_attack for 6.0"), log);
        // It lasts 79 more ticks. On the 80th it sends GlitchEndPacket before being removed, and
        // the client's spike ends with it.
        log = run("tick 39");
        assertTrue(ClientSpikeManager.isSpikeActive && !log.contains("entity removed"), log);
        log = run("tick");
        assertTrue(log.indexOf("packet GlitchEndPacket") < log.indexOf("entity removed ralratra:fragment"), log);
        assertFalse(ClientSpikeManager.isSpikeActive);
        assertTrue(log.contains("effect unloaded"), log);
    }

    @Test
    void reloadedWithItsChunkItKeepsItsOwnerAndTimings() throws Exception {
        playWithOnly("standardWeight");
        // Teleporting 300 blocks away unloads the Fragment's chunk for one tick, and coming back
        // loads it again.
        run("/ralratra spike", "tick 50", "/tp 300 64 0.5", "tick", "/tp 0.5 64 0.5");
        assertTrue(run("tick").contains("entity loaded ralratra:fragment"));
        // 50 + 1 + 1 + 48 = 100 ticks pass without a snap, which then comes on tick 101. The tick
        // spent unloaded did not count toward its build.
        assertFalse(run("tick 48").contains("glitch_snap"));
        assertTrue(run("tick").contains("glitch_snap"));
        assertEquals(game.player, fragment().m_5448_());
        // Its owner survives the reload: it targets the player and still ends the spike 80 ticks
        // after the snap.
        assertTrue(run("tick 80").contains("packet GlitchEndPacket"));
    }

    @Test
    void anOwnerOverTwentyBlocksAwayIsNotTargetedAtTheSnap() throws Exception {
        playWithOnly("standardWeight");
        // At z 30.5 the owner is 35 blocks from the Fragment at z -4.5, past the 20-block limit.
        run("/ralratra spike", "/tp 0.5 64 30.5");
        run("tick 100");
        assertNull(fragment().m_5448_());
    }

    @Test
    void teleportsBesideAnOwnerItCannotReach() throws Exception {
        playWithOnly("standardWeight");
        // After the snap the player stands on top of solid stone, out of the Fragment's reach.
        run("/ralratra spike", "tick 100", "/fill -4 64 -4 4 69 4 stone", "/tp 0.5 70 0.5");
        FragmentEntity fragment = fragment();
        // It stays at y 64 for 19 ticks. On the 20th it teleports up to y 70, within two blocks of
        // the player on x and z.
        run("tick 19");
        assertEquals(64.0, fragment.m_20186_(), 1e-6);
        run("tick");
        assertEquals(70.0, fragment.m_20186_(), 1e-6);
        assertTrue(Math.abs(fragment.m_20185_() - 0.5) <= 2 && Math.abs(fragment.m_20189_() - 0.5) <= 2);
    }

    @Test
    void neverBurnsAndIgnoresTheDamageTypesItNames() throws Exception {
        playWithOnly("standardWeight");
        run("/ralratra spike");
        FragmentEntity fragment = fragment();
        // None of these four types hurts it. A 5-point mob attack does, leaving 35, so it starts
        // at 40 health.
        for (var type : new Object[] {DamageTypes.IN_FIRE, DamageTypes.f_268671_, DamageTypes.f_268722_, DamageTypes.f_268612_}) {
            assertFalse(fragment.hurt(new DamageSource((net.minecraft.resources.ResourceLocation) type), 5.0F));
        }
        assertTrue(fragment.hurt(new DamageSource(DamageTypes.MOB_ATTACK), 5.0F));
        assertEquals(35.0F, fragment.getHealth());
    }
}
