// Minecraft stand-in.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.server.level.TicketType;

public final class BuiltInRegistries {
    public static final Registry<TicketType> TICKET_TYPE = new Registry<>() {};
}
