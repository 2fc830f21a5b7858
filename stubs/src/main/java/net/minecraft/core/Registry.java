// Minecraft stand-in.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface Registry<T> {
    /**
     * Stores nothing here; Minecraft adds the value under the id.
     */
    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { return value; }
}
