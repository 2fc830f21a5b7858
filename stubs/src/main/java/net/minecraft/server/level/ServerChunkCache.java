// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    public final Set<ChunkPos> loaded = new HashSet<>(), tickets = new HashSet<>();

    public LevelChunk getChunkNow(int x, int z) { return loaded.contains(new ChunkPos(x, z)) ? new LevelChunk() : null; }
    /**
     * Only records the position here; Minecraft's ticket also loads the chunks.
     */
    public void addTicketWithRadius(TicketType type, ChunkPos pos, int radius) { tickets.add(pos); }
}
