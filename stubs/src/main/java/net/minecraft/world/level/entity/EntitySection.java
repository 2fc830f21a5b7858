// Minecraft stand-in.
package net.minecraft.world.level.entity;

import java.util.List;
import java.util.stream.Stream;

public record EntitySection<T>(List<T> entities) {
    public Stream<T> getEntities() { return entities.stream(); }
}
