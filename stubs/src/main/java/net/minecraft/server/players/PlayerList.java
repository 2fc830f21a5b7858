// Minecraft stand-in.
package net.minecraft.server.players;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;

public record PlayerList(Map<UUID, ServerPlayer> players) {
    public ServerPlayer getPlayer(UUID id) { return players.get(id); }
}
