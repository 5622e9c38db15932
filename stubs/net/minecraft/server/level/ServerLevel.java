// Stand-in for the game's server level: its players, mobs and chunk source.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<Mob> mobs = new ArrayList<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public List<ServerPlayer> players() {
        return players;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    /**
     * Only sets level, position and list; the game's addFreshEntity also posts a join event.
     */
    public <T extends Entity> T add(T entity, int x, int z) {
        entity.level = this;
        entity.pos = new BlockPos(x, 64, z);
        if (entity instanceof ServerPlayer player) {
            players.add(player);
        } else if (entity instanceof Mob mob) {
            mobs.add(mob);
        }
        return entity;
    }
}
