/*
 * Runs the mod inside the Example host, where the player rides the horse from the overworld to the
 * nether. Each test loads or unloads chunk 0,0 and ticks the server, then checks where the horse
 * is, who rides it and what chat lines appear.
 */
package net.brarilin;

import static org.junit.jupiter.api.Assertions.*;

import example.Example;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.brarilin.compat.BrariLinMixinPlugin;
import net.brarilin.config.BrariLinConfig;

import org.junit.jupiter.api.Test;

// Settings from test-classes/config.
class BrariLinTest extends Example {
    @Test
    void mountFollowsOnlyToASafeSpot() {
        // The test config sets 4 instead of the default 8, so every search here covers only chunk
        // 0,0.
        assertEquals(4, BrariLinConfig.get().safetySearchRadius);
        assertTrue(new BrariLinMixinPlugin().getMixins().isEmpty());
        load(nether);
        ride(10.5);
        assertSame(horse, player.getVehicle());
        // Without a floor every spot fails the ground test, and because chunk 0,0 is loaded the
        // mod reports failure instead of waiting.
        overworld.solids.clear();
        move(player, overworld, 8.5);
        assertEquals("[BrariLin] No safe spot found - your mount stayed behind.", String.join("|", player.messages));
        assertSame(nether, horse.level());
    }

    @Test
    void exampleWaitsForTerrainWithTheMountChunkUnloaded() {
        // run() also unloads the overworld chunk holding the horse before the nether loads; the
        // player must still end up riding it.
        run();
        assertTrue(overworld.getChunkSource().tickets.contains(new ChunkPos(0, 0)));
        assertSame(horse, player.getVehicle());
    }

    @Test
    void waitEndsWithAChatLine() {
        ride(8.5);
        tick(100);
        ride(8.5);
        new Entity(overworld, horse.position()).startRiding(horse);
        tick(1);
        ride(8.5);
        move(horse, overworld, 11.5);
        tick(1);
        assertEquals(3, player.messages.size());
    }

    @Test
    void sneakingOrServerStopEndsTheWaitSilently() {
        ride(8.5);
        player.setShiftKeyDown(true);
        tick(1);
        player.setShiftKeyDown(false);
        load(nether);
        tick(10);
        nether.getChunkSource().loaded.clear();
        ride(8.5);
        server.stopServer();
        load(nether);
        tick(10);
        assertSame(overworld, horse.level());
        assertTrue(player.messages.isEmpty());
    }

    @Test
    void teleportedAgainWhileWaiting() {
        ride(8.5);
        move(player, overworld, 12.5);
        assertEquals(12.5, horse.position().x);
        ride(8.5);
        overworld.entities.remove(horse);
        move(player, nether, 10.5);
        overworld.entities.add(horse);
        load(nether);
        tick(5);
        assertEquals(10.5, horse.position().x);
    }
}
