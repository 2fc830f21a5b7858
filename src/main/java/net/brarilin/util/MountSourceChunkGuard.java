/*
 * Keeps a mount's chunk loaded while its transfer is pending by adding a ticket of the mod's own
 * type; PendingMountTeleports.schedule calls keepLoaded.
 */
package net.brarilin.util;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;

public final class MountSourceChunkGuard {
    /**
     * Registered during static initialization of this class; the TicketType arguments are passed
     * as written.
     */
    private static final TicketType SOURCE = Registry.register(
            BuiltInRegistries.TICKET_TYPE,
            Identifier.fromNamespaceAndPath("brarilin", "mount_transfer_source"),
            new TicketType(120L, 18));

    private MountSourceChunkGuard() {}

    /**
     * Empty on purpose: calling it loads the class, which runs the SOURCE registration.
     */
    public static void register() {}

    public static void keepLoaded(Entity vehicle) {
        if (!(vehicle.level() instanceof ServerLevel level) || vehicle.isRemoved()) return;
        ChunkPos chunk = vehicle.chunkPosition();
        // Tickets are added only for chunks already loaded; radius 0 covers just that one chunk.
        if (level.getChunkSource().getChunkNow(chunk.x(), chunk.z()) != null) {
            level.getChunkSource().addTicketWithRadius(SOURCE, chunk, 0);
        }
    }
}
