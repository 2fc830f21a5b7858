/*
 * Finds an entity by UUID in a server level even when the level's normal lookup misses it. find
 * first tries level.getEntity. If that misses and Moonrise is loaded and supplies the level's
 * entity getter, it reads Moonrise's UUID map. Otherwise it scans the vanilla entity sections near
 * the last known position.
 */
package net.brarilin.util;

import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.entity.EntitySection;
import net.minecraft.world.level.entity.EntitySectionStorage;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;
import net.minecraft.world.phys.Vec3;
import net.brarilin.mixin.MoonriseEntityLookupAccessor;
import net.brarilin.mixin.PersistentEntitySectionManagerAccessor;
import net.brarilin.mixin.ServerLevelEntityManagerAccessor;

public final class LoadedMountLookup {
    private LoadedMountLookup() {}

    /**
     * Returns null for a null level or when nothing matches. The Moonrise branch returns its map
     * result, even null, without trying the section scan.
     */
    public static Entity find(ServerLevel level, UUID id, Vec3 lastPosition) {
        if (level == null) {
            return null;
        }
        Entity visible = level.getEntity(id);
        if (visible != null) {
            return visible;
        }
        // Fall back to Moonrise's UUID map, or to the entity sections around
        // the mount's last known position.
        if (level instanceof ServerLevelEntityManagerAccessor levelAccessor) {
            // The loaded check runs before the cast test because the Moonrise interface is only
            // mixed in when that mod is present.
            if (FabricLoader.getInstance().isModLoaded("moonrise")
                    && levelAccessor.brarilin$getEntityGetter()
                        instanceof MoonriseEntityLookupAccessor moonriseEntities) {
                return moonriseEntities
                        .brarilin$getLoadedEntitiesByUUID().get(id);
            }
            PersistentEntitySectionManager<Entity> entities =
                    levelAccessor.brarilin$getEntityManager();
            if (entities == null) {
                return null;
            }
            EntitySectionStorage<Entity> sections =
                    ((PersistentEntitySectionManagerAccessor) entities)
                        .brarilin$getSectionStorage();
            if (sections == null) {
                return null;
            }
            // Scans each section touched by a cube reaching 1 block either side of lastPosition.
            // For example, x = 15.5 spans 14.5 to 16.5, which covers sections 0 and 1, so the scan
            // checks up to 8 sections.
            for (int x = Mth.floor(lastPosition.x - 1.0) >> 4;
                    x <= Mth.floor(lastPosition.x + 1.0) >> 4; x++) {
                for (int y = Mth.floor(lastPosition.y - 1.0) >> 4;
                        y <= Mth.floor(lastPosition.y + 1.0) >> 4; y++) {
                    for (int z = Mth.floor(lastPosition.z - 1.0) >> 4;
                            z <= Mth.floor(lastPosition.z + 1.0) >> 4; z++) {
                        EntitySection<Entity> section =
                                sections.getSection(SectionPos.asLong(x, y, z));
                        if (section == null) {
                            continue;
                        }
                        Entity found = section.getEntities()
                                .filter(entity -> entity.getUUID().equals(id))
                                .findFirst().orElse(null);
                        if (found != null) {
                            return found;
                        }
                    }
                }
            }
        }
        return null;
    }
}
