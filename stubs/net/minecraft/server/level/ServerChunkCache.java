// Stand-in for the game's chunk source: counts its ticks.
package net.minecraft.server.level;

import java.util.function.BooleanSupplier;

public class ServerChunkCache {
    public int ticks;

    /**
     * Both arguments are ignored and it only counts, unlike the game.
     */
    public void tick(BooleanSupplier hasTimeLeft, boolean tickChunks) {
        ticks++;
    }
}
