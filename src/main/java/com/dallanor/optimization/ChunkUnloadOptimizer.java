package com.dallanor.optimization;

import com.dallanor.DallaNor;
import com.dallanor.config.DallaNorConfig;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/**
 * Aggressive chunk unloading for dimensions with no players.
 *
 * <p>When a dimension has no players online, its chunk source is ticked
 * an extra time so vanilla's unload logic runs more often.
 */
public class ChunkUnloadOptimizer {

    /**
     * Optimize chunk unloading in all server levels.
     *
     * @param server the Minecraft server
     */
    public static void optimize(MinecraftServer server) {
        // Checked again here so a direct call still honours the config, not only calls from the
        // tick handler.
        if (!DallaNorConfig.ENABLE_CHUNK_UNLOAD_OPTIMIZATION.get()) {
            return;
        }

        // Only levels with no players get the extra chunk source tick; occupied levels keep their
        // normal rate.
        for (ServerLevel level : server.getAllLevels()) {
            if (level.players().isEmpty()) {
                // No players in this dimension - unload more aggressively
                try {
                    // Use the chunk source's built-in unload mechanism
                    level.getChunkSource().tick(() -> true, false);
                } catch (Exception e) {
                    // Safety: log but don't crash
                    DallaNor.LOGGER.debug("DallaNor: Chunk unload skipped: {}", e.getMessage());
                }
            }
        }
    }
}
