package com.dallanor;

import com.dallanor.config.DallaNorConfig;
import com.dallanor.optimization.ChunkUnloadOptimizer;
import com.dallanor.optimization.EntityAIThrottler;
import com.dallanor.optimization.MemoryManager;
import com.mojang.logging.LogUtils;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

/**
 * DallaNor - Server-side performance optimization mod.
 *
 * <p>Uses multiple optimization strategies:
 * <ol>
 *   <li>Entity AI throttling for mobs far from players</li>
 *   <li>Memory management with automatic cleanup suggestions</li>
 *   <li>Aggressive chunk unloading when no players nearby</li>
 * </ol>
 *
 * <p>All optimizations only affect mob AI and chunk management.
 * Create machines are NEVER touched. Combat mobs are NEVER throttled.
 */
@Mod(DallaNor.MOD_ID)
public class DallaNor {

    public static final String MOD_ID = "dallanor";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * NeoForge passes the mod event bus and container; the config must be registered here so SPEC
     * values exist before any tick reads them.
     */
    public DallaNor(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, DallaNorConfig.SPEC);
        modEventBus.addListener(this::commonSetup);
    }

    /**
     * Runs once during mod loading and only logs; the optimizers need no setup because all their
     * state is static.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("DallaNor: Server-side performance optimization mod loaded");
        LOGGER.info("DallaNor: All optimizations are invisible to gameplay");
        LOGGER.info("DallaNor: Create machines are NEVER affected. Combat AI is NEVER affected.");
    }

    /**
     * Server tick event handler for optimization tasks.
     */
    @EventBusSubscriber(modid = MOD_ID)
    public static class ServerEvents {

        /**
         * Runs after every server tick, so everything below adds to tick time and must stay cheap.
         */
        @SubscribeEvent
        public static void onServerTick(ServerTickEvent.Post event) {
            // The server tick count drives both periodic tasks below, so they share one clock.
            MinecraftServer server = event.getServer();

            // Update global tick counter for AI throttler
            EntityAIThrottler.globalTick();

            // Periodic memory management
            if (DallaNorConfig.ENABLE_MEMORY_OPTIMIZATION.get()) {
                // The config range 100 to 6000 keeps this above zero, so the modulo cannot divide
                // by zero.
                int interval = DallaNorConfig.MEMORY_CLEANUP_INTERVAL.get();
                // Fires on ticks 0, 600, 1200 and so on with the default interval of 600, about
                // every 30 seconds.
                if (server.getTickCount() % interval == 0) {
                    MemoryManager.optimizeMemory();
                }
            }

            // Chunk unload optimization every 100 ticks (5 seconds)
            if (DallaNorConfig.ENABLE_CHUNK_UNLOAD_OPTIMIZATION.get()
                    && server.getTickCount() % 100 == 0) {
                // The optimizer checks the same flag again itself, so calling it from elsewhere
                // still honours the config.
                ChunkUnloadOptimizer.optimize(server);
            }
        }
    }
}
