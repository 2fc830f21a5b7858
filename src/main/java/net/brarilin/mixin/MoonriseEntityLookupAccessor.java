/*
 * Lets LoadedMountLookup cast Moonrise's entity getter to this interface and read its UUID map
 * directly. @Pseudo lets the target class be absent, and remap is off so the names are used as
 * written.
 */
package net.brarilin.mixin;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the UUID-to-entity map of Moonrise's EntityLookup.
 */
@Pseudo
@Mixin(
    targets = "ca.spottedleaf.moonrise.patches.chunk_system.level.entity.EntityLookup",
    remap = false
)
public interface MoonriseEntityLookupAccessor {
    @Accessor("entityByUUID")
    ConcurrentHashMap<UUID, Entity> brarilin$getLoadedEntitiesByUUID();
}
