/*
 * Hooks the server so that PendingMountTeleports.tick runs at the end of every server tick and its
 * queue is cleared as soon as server shutdown starts.
 */
package net.brarilin.mixin;

import net.minecraft.server.MinecraftServer;
import net.brarilin.handler.PendingMountTeleports;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {
    @Inject(method = "tickServer", at = @At("TAIL"))
    private void brarilin$tickPending(CallbackInfo info) {
        PendingMountTeleports.tick((MinecraftServer) (Object) this);
    }

    @Inject(method = "stopServer", at = @At("HEAD"))
    private void brarilin$clearPending(CallbackInfo info) {
        PendingMountTeleports.clear();
    }
}
