// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.*;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    public final List<Entity> entities = new ArrayList<>();
    public final List<AABB> solids = new ArrayList<>();
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final PersistentEntitySectionManager<Entity> entityManager = new PersistentEntitySectionManager<>(entities);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        (this.server = server).levels.put(dimension, this);
    }

    public MinecraftServer getServer() { return server; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    protected LevelEntityGetter<Entity> getEntities() { return this::getEntity; }

    public Entity getEntity(UUID id) {
        return entities.stream().filter(entity -> entity.getUUID().equals(id) && chunkSource.loaded.contains(entity.chunkPosition())).findFirst().orElse(null);
    }

    /**
     * Ignores the entity and tests only the solids list; Minecraft checks block shapes, the world
     * border and colliding entities.
     */
    public boolean noCollision(Entity entity, AABB box) { return solids.stream().noneMatch(box::intersects); }
}
