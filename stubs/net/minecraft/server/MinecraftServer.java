// Stand-in for the game server: its levels and its tick.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    public final List<ServerLevel> levels = new ArrayList<>();
    private int tickCount;

    public Iterable<ServerLevel> getAllLevels() {
        return levels;
    }

    public int getTickCount() {
        return tickCount;
    }

    public ServerLevel addLevel() {
        ServerLevel level = new ServerLevel();
        levels.add(level);
        return level;
    }

    /**
     * Unlike the game, posts no Pre event, and levels only run mob aiStep.
     */
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels) {
            level.mobs.forEach(Mob::aiStep);
        }
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
