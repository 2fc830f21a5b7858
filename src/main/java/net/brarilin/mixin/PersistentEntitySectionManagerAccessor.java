/*
 * Exposes PersistentEntitySectionManager's section storage so LoadedMountLookup can read entity
 * sections directly by section position.
 */
package net.brarilin.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.entity.EntitySectionStorage;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(PersistentEntitySectionManager.class)
public interface PersistentEntitySectionManagerAccessor {
    @Accessor("sectionStorage")
    EntitySectionStorage<Entity> brarilin$getSectionStorage();
}
