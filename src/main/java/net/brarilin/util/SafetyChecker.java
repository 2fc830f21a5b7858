/*
 * Picks where a vehicle can be placed near a target point and reports whether the chunks around
 * that point are loaded. findSafePosition tries every block-centred spot within radius blocks on
 * each axis. It keeps the one closest to the center whose chunk is loaded and where the vehicle's
 * box, shifted there, hits nothing while the same box one block lower does. Ties keep the first
 * spot tried, and null means no spot passed.
 */
package net.brarilin.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;

public final class SafetyChecker {
    private SafetyChecker() {}

    public static boolean areSearchChunksLoaded(Entity vehicle, ServerLevel level, Vec3 center, int radius) {
        // Covers each chunk touched by the square of radius blocks around center. For x 8.5 and
        // radius 8 that is blocks 0 to 16, so chunks 0 and 1; the shift by 4 floors negatives, so
        // block -8 falls in chunk -1.
        for (int x = Mth.floor(center.x - radius) >> 4; x <= Mth.floor(center.x + radius) >> 4; x++) {
            for (int z = Mth.floor(center.z - radius) >> 4; z <= Mth.floor(center.z + radius) >> 4; z++) {
                if (level.getChunkSource().getChunkNow(x, z) == null) return false;
            }
        }
        return true;
    }

    public static Vec3 findSafePosition(Entity vehicle, ServerLevel level, Vec3 center, int radius) {
        Vec3 best = null;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    Vec3 spot = new Vec3(Mth.floor(center.x) + dx + 0.5,
                            Mth.floor(center.y) + dy, Mth.floor(center.z) + dz + 0.5);
                    AABB box = vehicle.getBoundingBox().move(spot.x - vehicle.position().x,
                            spot.y - vehicle.position().y, spot.z - vehicle.position().z);
                    if ((best == null || spot.distanceToSqr(center) < best.distanceToSqr(center))
                            && areSearchChunksLoaded(vehicle, level, spot, 0)
                            && level.noCollision(vehicle, box) && !level.noCollision(vehicle, box.move(0, -1, 0))) {
                        best = spot;
                    }
                }
            }
        }
        return best;
    }
}
