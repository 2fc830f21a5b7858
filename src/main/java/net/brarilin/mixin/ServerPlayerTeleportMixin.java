/*
 * Wraps each player teleport. At the start it records the ridden mount, or else whatever
 * PendingMountTeleports.captureForTeleport returns, and whether the player was already waiting for
 * a mount. On return it cancels any pending wait and hands a recorded mount to TeleportHandler;
 * with no mount but an earlier wait, it calls PendingMountTeleports.retarget instead.
 */
package net.brarilin.mixin;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.brarilin.handler.*;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerTeleportMixin {
    /**
     * Both fields carry state from the start to the return of one teleport call on this player.
     */
    private Entity brarilin$mount;
    private boolean brarilin$waiting;

    @Inject(method = "teleport", at = @At("HEAD"))
    private void brarilin$rememberMount(CallbackInfoReturnable<ServerPlayer> info) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        brarilin$mount = player.getVehicle() != null ? player.getVehicle() : PendingMountTeleports.captureForTeleport(player);
        brarilin$waiting = PendingMountTeleports.isWaitingForMount(player);
    }

    @Inject(method = "teleport", at = @At("RETURN"))
    private void brarilin$bringMount(CallbackInfoReturnable<ServerPlayer> info) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        if (brarilin$mount != null) {
            PendingMountTeleports.cancel(player.getUUID());
            if (TeleportHandler.canResumeTeleport(player, brarilin$mount, player.level())) {
                TeleportHandler.onPostTeleport(player, brarilin$mount, player.level(), player.position());
            }
        } else if (brarilin$waiting) {
            PendingMountTeleports.retarget(player);
        }
    }
}
