/*
 * Holds one pending mount transfer per player and completes it once the mount can be found in its
 * source level. schedule pins the vehicle's chunk through MountSourceChunkGuard and records the
 * vehicle, both dimensions and positions, the other riders and a deadline. tick revalidates each
 * request and then drops it, keeps waiting, or hands the mount to TeleportHandler.
 * captureForTeleport and isWaitingForMount read the same map without removing entries, and
 * retarget moves a request's target to the player's current position. All state is one static
 * HashMap keyed by player UUID, with no synchronization.
 */
package net.brarilin.handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.brarilin.BrariLin;
import net.brarilin.config.BrariLinConfig;
import net.brarilin.util.LoadedMountLookup;
import net.brarilin.util.MountSourceChunkGuard;
import net.brarilin.util.SafetyChecker;

public final class PendingMountTeleports {
    /**
     * Requests expire this many server ticks after schedule or retarget; the deadline is stored as
     * an absolute tick count.
     */
    private static final int TIMEOUT_TICKS = 100;

    /**
     * passengerIds are the vehicle's other riders at scheduling time and must still match when the
     * mount is found.
     */
    private record Pending(
            UUID vehicleId,
            ResourceKey<Level> sourceDimension,
            ResourceKey<Level> targetDimension,
            Vec3 sourcePos,
            Vec3 targetPos,
            Set<UUID> passengerIds,
            int deadline) {}

    /**
     * Keyed by player UUID, so a second schedule for the same player replaces the first request.
     */
    private static final Map<UUID, Pending> pending = new HashMap<>();

    private PendingMountTeleports() {}

    /**
     * Source dimension and position come from the vehicle, while target dimension and deadline
     * come from the player's level.
     */
    public static void schedule(ServerPlayer player, Entity vehicle, Vec3 targetPos) {
        MountSourceChunkGuard.keepLoaded(vehicle);
        pending.put(player.getUUID(), new Pending(
                vehicle.getUUID(),
                vehicle.level().dimension(),
                player.level().dimension(),
                vehicle.position(),
                targetPos,
                TeleportHandler.getOtherPassengerIds(vehicle, player.getUUID()),
                player.level().getServer().getTickCount() + TIMEOUT_TICKS));
    }

    public static void cancel(UUID playerId) { pending.remove(playerId); }

    /**
     * Returns the mount only if the request is current and the vehicle is alive, within 1 block of
     * its recorded position and carrying the same other riders; otherwise it returns null. The
     * entry stays in the map.
     */
    public static Entity captureForTeleport(ServerPlayer player) {
        Pending request = pending.get(player.getUUID());
        if (!isCurrentRequest(player, request)) return null;
        ServerLevel source = player.level().getServer().getLevel(request.sourceDimension());
        Entity vehicle = LoadedMountLookup.find(source, request.vehicleId(), request.sourcePos());
        return vehicle != null && vehicle.isAlive() && !vehicle.isRemoved()
                && vehicle.position().distanceToSqr(request.sourcePos()) <= 1.0
                && TeleportHandler.getOtherPassengerIds(vehicle, player.getUUID())
                        .equals(request.passengerIds())
                ? vehicle : null;
    }

    /**
     * The player must be alive, not riding, not sneaking, with the feature enabled, in the target
     * dimension, within 2 blocks of the target and before the deadline. For example, 1.5 blocks
     * gives 2.25 <= 4.0 and passes, while 2.5 blocks gives 6.25 and fails.
     */
    private static boolean isCurrentRequest(ServerPlayer player, Pending request) {
        return request != null && player.getVehicle() == null && !player.isShiftKeyDown()
                && player.isAlive() && !player.isRemoved()
                && BrariLinConfig.get().enabled
                && player.level().dimension() == request.targetDimension()
                && player.position().distanceToSqr(request.targetPos()) <= 4.0
                && player.level().getServer().getTickCount() < request.deadline();
    }

    public static boolean isWaitingForMount(ServerPlayer player) {
        Pending request = pending.get(player.getUUID());
        if (!isCurrentRequest(player, request)) return false;
        ServerLevel source = player.level().getServer().getLevel(request.sourceDimension());
        return LoadedMountLookup.find(source, request.vehicleId(), request.sourcePos()) == null;
    }

    /**
     * Keeps vehicle, source and riders but moves the target to the player's current dimension and
     * position and restarts the deadline; does nothing when no request exists.
     */
    public static void retarget(ServerPlayer player) {
        Pending request = pending.get(player.getUUID());
        if (request == null) return;
        pending.put(player.getUUID(), new Pending(
                request.vehicleId(),
                request.sourceDimension(),
                player.level().dimension(),
                request.sourcePos(),
                player.position(),
                request.passengerIds(),
                player.level().getServer().getTickCount() + TIMEOUT_TICKS));
    }

    public static void clear() { pending.clear(); }

    public static void tick(MinecraftServer server) {
        // Iterates a copy because entries are removed inside the loop, and skips keys whose entry
        // is already gone.
        for (UUID playerId : List.copyOf(pending.keySet())) {
            Pending request = pending.get(playerId);
            if (request == null) continue;
            ServerPlayer player = server.getPlayerList().getPlayer(playerId);
            BrariLinConfig config = BrariLinConfig.get();
            // Same checks as isCurrentRequest except the deadline, plus an offline player; these
            // drop the request silently.
            if (player == null || !player.isAlive() || player.isRemoved()
                    || player.isShiftKeyDown()
                    || player.getVehicle() != null || !config.enabled
                    || player.level().dimension() != request.targetDimension()
                    || player.position().distanceToSqr(request.targetPos()) > 4.0) {
                pending.remove(playerId);
                continue;
            }
            ServerLevel source = server.getLevel(request.sourceDimension());
            // Logs whether both chunks are loaded and whether the mount can be found, to show
            // which side was still missing.
            if (server.getTickCount() >= request.deadline()) {
                pending.remove(playerId);
                BrariLin.LOGGER.warn(
                        "Mount transfer timed out for {}: mount={}, source={} {}, target={} {}, sourceReadable={}, targetReadable={}, mountAvailable={}",
                        player.getName().getString(),
                        request.vehicleId(),
                        request.sourceDimension().identifier(),
                        request.sourcePos(),
                        request.targetDimension().identifier(),
                        request.targetPos(),
                        readable(source, request.sourcePos()),
                        readable(player.level(), request.targetPos()),
                        LoadedMountLookup.find(source, request.vehicleId(), request.sourcePos()) != null);
                player.sendSystemMessage(Component.literal(
                        "[BrariLin] Mount transfer timed out while waiting for terrain or "
                        + "your mount to become available."));
                continue;
            }
            Entity vehicle = LoadedMountLookup.find(
                    source, request.vehicleId(), request.sourcePos());
            // The mount is not found yet, so the request waits for a later tick.
            if (vehicle == null) continue;
            if (!vehicle.isAlive() || vehicle.isRemoved()
                    || vehicle.position().distanceToSqr(request.sourcePos()) > 1.0) {
                pending.remove(playerId);
                player.sendSystemMessage(Component.literal(
                        "[BrariLin] Your mount moved away or is no longer alive - transfer canceled."));
                continue;
            }
            if (!TeleportHandler.getOtherPassengerIds(vehicle, playerId)
                    .equals(request.passengerIds())) {
                pending.remove(playerId);
                player.sendSystemMessage(Component.literal(
                        "[BrariLin] Passengers changed while waiting - your mount stayed behind."));
                continue;
            }
            if (config.checkSafety) {
                boolean chunksReady = SafetyChecker.areSearchChunksLoaded(vehicle,
                        player.level(), request.targetPos(), config.safetySearchRadius);
                // With target chunks missing, the search runs only every fifth tick counted from
                // the request start (deadline minus 100). For example, a deadline of 1100 gives a
                // start of 1000, so the search runs at ticks 1005, 1010 and so on.
                if (!chunksReady && (server.getTickCount()
                        - (request.deadline() - TIMEOUT_TICKS)) % 5 != 0) {
                    continue;
                }
                // Waits only when chunks are missing and no position was found; with all chunks
                // loaded, the transfer continues even without a safe position.
                if (SafetyChecker.findSafePosition(vehicle, player.level(), request.targetPos(),
                        config.safetySearchRadius) == null && !chunksReady) continue;
            }
            // Removed before resuming so the request cannot run twice; canResumeTeleport decides
            // whether the mount is actually moved.
            pending.remove(playerId);
            if (TeleportHandler.canResumeTeleport(player, vehicle, player.level())) {
                TeleportHandler.onPostTeleport(player, vehicle, player.level(), request.targetPos());
            }
        }
    }

    /**
     * Floors the position and shifts it by 4 to get the chunk coordinate, so x = -0.5 floors to -1
     * and lands in chunk -1.
     */
    private static boolean readable(ServerLevel level, Vec3 position) {
        return level != null && level.getChunkSource().getChunkNow(
                Mth.floor(position.x) >> 4,
                Mth.floor(position.z) >> 4) != null;
    }
}
