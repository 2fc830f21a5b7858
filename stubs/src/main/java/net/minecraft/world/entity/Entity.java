// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.*;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.*;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final List<Entity> passengers = new ArrayList<>();
    private ServerLevel level;
    private Vec3 position;
    private boolean shiftKeyDown;
    private Entity vehicle;

    public Entity(ServerLevel level, Vec3 position) { moveTo(level, position); }

    public UUID getUUID() { return uuid; }
    public Component getName() { return Component.literal(uuid.toString()); }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    /**
     * Always 0 here; Minecraft returns the stored rotation.
     */
    public float getYRot() { return 0; }
    public float getXRot() { return 0; }
    public ChunkPos chunkPosition() { return new ChunkPos(Mth.floor(position.x) >> 4, Mth.floor(position.z) >> 4); }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return !level.entities.contains(this); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public Entity getVehicle() { return vehicle; }
    public List<Entity> getPassengers() { return passengers; }

    public AABB getBoundingBox() { return new AABB(position.x - .5, position.y, position.z - .5, position.x + .5, position.y + 2, position.z + .5); }

    /**
     * Always mounts and returns true here; Minecraft returns false when the ride is not allowed.
     */
    public boolean startRiding(Entity entity) {
        stopRiding();
        (vehicle = entity).passengers.add(this);
        moveTo(entity.level, entity.position);
        return true;
    }

    public void stopRiding() { if (vehicle != null) vehicle.passengers.remove(this); vehicle = null; }

    public Entity teleport(TeleportTransition transition) { moveTo(transition.newLevel(), transition.position()); return this; }

    private void moveTo(ServerLevel to, Vec3 pos) {
        if (level != null) level.entities.remove(this);
        (level = to).entities.add(this);
        position = pos;
        passengers.forEach(passenger -> passenger.moveTo(to, pos));
    }
}
