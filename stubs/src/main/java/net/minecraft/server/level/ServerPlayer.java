// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Entity {
    public final List<String> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, Vec3 position) {
        super(level, position);
        level.getServer().getPlayerList().players().put(getUUID(), this);
    }

    public ServerLevel level() { return (ServerLevel) super.level(); }
    /**
     * Stores the text here; Minecraft sends it to the player's client.
     */
    public void sendSystemMessage(Component message) { messages.add(message.getString()); }

    public ServerPlayer teleport(TeleportTransition transition) { stopRiding(); return (ServerPlayer) super.teleport(transition); }
}
