/*
 * Finishes a mounted teleport after the rider arrives. It checks that the pair can still be
 * reunited, moves the mount to the arrival point (or, with safety checks on, to the nearest safe
 * spot) and seats the rider again. When the search finds no spot, the move is queued with
 * PendingMountTeleports if some searched chunk is unloaded; otherwise the player is told in chat.
 */
package net.brarilin.handler;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;
import net.brarilin.config.BrariLinConfig;
import net.brarilin.util.SafetyChecker;

public final class TeleportHandler {
    private TeleportHandler() {}

    public static Set<UUID> getOtherPassengerIds(Entity vehicle, UUID playerId) {
        return Set.copyOf(vehicle.getPassengers().stream().map(Entity::getUUID).filter(id -> !id.equals(playerId)).toList());
    }

    /**
     * False when the mod is disabled. Otherwise it needs the rider alive, already in the target
     * level and riding nothing, and the mount alive and not itself riding anything.
     */
    public static boolean canResumeTeleport(ServerPlayer player, Entity vehicle, ServerLevel level) {
        return BrariLinConfig.get().enabled && player.isAlive() && player.level() == level && player.getVehicle() == null
                && vehicle.isAlive() && vehicle.getVehicle() == null;
    }

    public static void onPostTeleport(ServerPlayer player, Entity vehicle, ServerLevel level, Vec3 targetPos) {
        BrariLinConfig config = BrariLinConfig.get();
        Vec3 destination = config.checkSafety
                ? SafetyChecker.findSafePosition(vehicle, level, targetPos, config.safetySearchRadius) : targetPos;
        if (destination != null) {
            player.startRiding(vehicle.teleport(new TeleportTransition(level, destination, Vec3.ZERO,
                    vehicle.getYRot(), vehicle.getXRot(), TeleportTransition.DO_NOTHING)));
        } else if (!SafetyChecker.areSearchChunksLoaded(vehicle, level, targetPos, config.safetySearchRadius)) {
            PendingMountTeleports.schedule(player, vehicle, targetPos);
        } else {
            player.sendSystemMessage(Component.literal("[BrariLin] No safe spot found - your mount stayed behind."));
        }
    }
}
