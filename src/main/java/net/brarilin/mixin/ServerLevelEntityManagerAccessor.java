/*
 * Accessors on ServerLevel that return its entityManager field and invoke its getEntities method.
 * Together they give LoadedMountLookup both the vanilla section manager and the installed entity
 * getter, which may be Moonrise's.
 */
package net.brarilin.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ServerLevel.class)
public interface ServerLevelEntityManagerAccessor {
    @Accessor("entityManager")
    PersistentEntitySectionManager<Entity> brarilin$getEntityManager();

    @Invoker("getEntities")
    LevelEntityGetter<Entity> brarilin$getEntityGetter();
}
