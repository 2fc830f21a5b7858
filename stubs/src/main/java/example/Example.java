// Example host: a riding player is teleported to a level that loads 12 ticks later.
package example;

import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.*;

public class Example {
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel overworld = level("overworld"), nether = level("the_nether");
    public final Entity horse = new Entity(overworld, new Vec3(8.5, 64, 8.5));
    public final ServerPlayer player = new ServerPlayer(overworld, horse.position());

    { load(overworld); }

    public static void main(String[] args) { new Example().run(); }

    public void run() {
        ride(8.5);
        overworld.getChunkSource().loaded.clear();
        tick(12);
        load(nether);
        tick(28);
        System.out.println("Horse: " + horse.level().dimension().identifier() + " x=" + horse.position().x
                + ", ridden: " + (player.getVehicle() == horse) + ", chat lines: " + player.messages);
    }

    ServerLevel level(String name) {
        ServerLevel level = new ServerLevel(server, new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", name)));
        level.solids.add(new AABB(-99, 63, -99, 99, 64, 99));
        return level;
    }

    public void load(ServerLevel level) { level.getChunkSource().loaded.add(new ChunkPos(0, 0)); }
    public void tick(int ticks) { for (int i = 0; i < ticks; i++) server.tickServer(() -> true); }

    public void ride(double x) {
        player.startRiding(horse);
        move(player, nether, x);
    }

    public void move(Entity entity, ServerLevel level, double x) {
        entity.teleport(new TeleportTransition(level, new Vec3(x, 64, 8.5), Vec3.ZERO, 0, 0, TeleportTransition.DO_NOTHING));
    }
}
