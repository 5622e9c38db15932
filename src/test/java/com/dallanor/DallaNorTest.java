package com.dallanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dallanor.config.DallaNorConfig;
import com.dallanor.optimization.EntityAIThrottler;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class DallaNorTest {

    // Loaded once, as on a server: registering the tick handler again would run it twice.
    private static final ModContainer CONTAINER = Main.loadMod();

    private static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    @Test
    void loadingRegistersTheCommonConfig() {
        assertEquals(DallaNorConfig.SPEC, CONTAINER.configs.get(ModConfig.Type.COMMON));
    }

    @Test
    void farIdleMobRunsAiOneTickInFourUnlessDisabled() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.addLevel();
        level.add(new ServerPlayer(), 0, 0);
        // At 65 blocks the squared distance is 4225, just past the mob at exactly 64 blocks (4096)
        // that the next test expects to run AI every tick.
        Mob far = level.add(new Mob(), 65, 0);
        long throttled = EntityAIThrottler.getThrottledCount();
        tick(server, 8);
        // Eight ticks at one AI step in four give 2 steps, while movement still runs all 8 and the
        // 6 skipped steps raise the global count by 6.
        assertEquals(2, far.aiSteps);
        assertEquals(8, far.movementSteps);
        assertEquals(throttled + 6, EntityAIThrottler.getThrottledCount());
        DallaNorConfig.ENABLE_ENTITY_AI_THROTTLING.set(false);
        try {
            tick(server, 8);
            // With throttling off, all 8 further ticks run AI: 2 + 8 = 10.
            assertEquals(10, far.aiSteps);
        } finally {
            DallaNorConfig.ENABLE_ENTITY_AI_THROTTLING.set(true);
        }
    }

    @Test
    void nearBusyAndUnattendedMobsRunAiEveryTick() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.addLevel();
        ServerPlayer player = level.add(new ServerPlayer(), 0, 0);
        Mob targeting = level.add(new Mob(), 100, 0);
        targeting.target = player;
        Mob hurt = level.add(new Mob(), 100, 0);
        hurt.hurtTime = 5;
        Mob riding = level.add(new Mob(), 100, 0);
        riding.vehicle = player;
        // A mob in a plain Level is outside the server's level loop, so it is stepped by hand on
        // each tick.
        Mob client = new Mob();
        client.level = new Level();
        List<Mob> mobs = List.of(level.add(new Mob(), 64, 0), targeting, hurt, riding,
                server.addLevel().add(new Mob(), 100, 0), client);
        for (int i = 0; i < 8; i++) {
            server.tickServer();
            client.aiStep();
        }
        mobs.forEach(mob -> assertEquals(8, mob.aiSteps));
    }

    @Test
    void emptyLevelsGetAnExtraChunkTickEveryHundredTicks() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel occupied = server.addLevel();
        ServerLevel empty = server.addLevel();
        occupied.add(new ServerPlayer(), 0, 0);
        tick(server, 200);
        // Over 200 ticks the playerless level gets one extra chunk-source tick per hundred, 2 in
        // all, and the occupied level gets none.
        assertEquals(0, occupied.getChunkSource().ticks);
        assertEquals(2, empty.getChunkSource().ticks);
        DallaNorConfig.ENABLE_CHUNK_UNLOAD_OPTIMIZATION.set(false);
        try {
            tick(server, 100);
            assertEquals(2, empty.getChunkSource().ticks);
        } finally {
            DallaNorConfig.ENABLE_CHUNK_UNLOAD_OPTIMIZATION.set(true);
        }
    }

    @Test
    void highHeapUseSuggestsGcOnTheCleanupInterval() {
        Runtime runtime = Runtime.getRuntime();
        List<byte[]> heap = new ArrayList<>();
        // Fill the heap with 64 KiB blocks past 85% of the maximum, above the 80% threshold, and
        // keep them reachable so no collection can bring usage back under it.
        while (runtime.totalMemory() - runtime.freeMemory() < runtime.maxMemory() * 0.85) {
            heap.add(new byte[1 << 16]);
        }
        MinecraftServer server = new MinecraftServer();
        // Stop one tick short of the interval and count collections just before the last tick, so
        // the increase is measured across that tick alone.
        tick(server, DallaNorConfig.MEMORY_CLEANUP_INTERVAL.get() - 1);
        long collections = collections();
        server.tickServer();
        assertTrue(collections() > collections, heap.size() + " blocks held");
    }

    private static long collections() {
        return ManagementFactory.getGarbageCollectorMXBeans().stream()
                .mapToLong(bean -> bean.getCollectionCount()).sum();
    }
}
