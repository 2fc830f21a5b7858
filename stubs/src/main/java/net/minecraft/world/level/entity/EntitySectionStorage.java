// Minecraft stand-in.
package net.minecraft.world.level.entity;

import java.util.*;
import net.minecraft.core.SectionPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public record EntitySectionStorage<T extends Entity>(Collection<T> entities) {
    /**
     * Scans every entity here; Minecraft looks up stored sections.
     */
    public EntitySection<T> getSection(long key) {
        List<T> inSection = entities.stream().filter(entity -> SectionPos.asLong(Mth.floor(entity.position().x) >> 4,
                Mth.floor(entity.position().y) >> 4, Mth.floor(entity.position().z) >> 4) == key).toList();
        return inSection.isEmpty() ? null : new EntitySection<>(inSection);
    }
}
