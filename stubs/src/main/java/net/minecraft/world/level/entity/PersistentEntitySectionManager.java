// Minecraft stand-in.
package net.minecraft.world.level.entity;

import java.util.Collection;
import net.minecraft.world.entity.Entity;

public class PersistentEntitySectionManager<T extends Entity> {
    private final EntitySectionStorage<T> sectionStorage;

    public PersistentEntitySectionManager(Collection<T> entities) { sectionStorage = new EntitySectionStorage<>(entities); }
}
