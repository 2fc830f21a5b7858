// Minecraft stand-in.
package net.minecraft.server;

import java.util.*;
import java.util.function.BooleanSupplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private final PlayerList playerList = new PlayerList(new HashMap<>());
    private int tickCount;

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList getPlayerList() { return playerList; }
    public int getTickCount() { return tickCount; }
    /**
     * Ticking only counts and stopping does nothing here; Minecraft ticks levels and saves on
     * stop.
     */
    public void tickServer(BooleanSupplier hasTimeLeft) { tickCount++; }
    public void stopServer() {}
}
