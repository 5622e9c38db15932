/*
 * Declares the server optimization settings as a ModConfigSpec in three sections and exposes each
 * value as a static handle. The static initializer defines every value on one builder, then builds
 * SPEC, which the mod's constructor registers as a COMMON config. The tick handler, AI throttler
 * and chunk optimizer read these handles with get() when they run.
 */
package com.dallanor.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration for DallaNor optimization settings.
 *
 * <p>All optimizations are server-side only and safe.
 */
public class DallaNorConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC;

    // -- Entity AI Throttling --
    public static final ModConfigSpec.BooleanValue ENABLE_ENTITY_AI_THROTTLING;
    /**
     * Squared before use: the default 64 becomes 4096, which is compared against the squared block
     * distance to each player.
     */
    public static final ModConfigSpec.IntValue ENTITY_AI_THROTTLE_DISTANCE;
    /**
     * Applied as tickCounter % interval, so with 4 a distant mob thinks only when the counter is a
     * multiple of 4, and 1 never throttles.
     */
    public static final ModConfigSpec.IntValue ENTITY_AI_THROTTLE_INTERVAL;

    // -- Memory Management --
    public static final ModConfigSpec.BooleanValue ENABLE_MEMORY_OPTIMIZATION;
    /**
     * Checked as server tick count % interval == 0, so the default 600 fires every 30 seconds.
     */
    public static final ModConfigSpec.IntValue MEMORY_CLEANUP_INTERVAL;

    // -- Chunk Unload --
    public static final ModConfigSpec.BooleanValue ENABLE_CHUNK_UNLOAD_OPTIMIZATION;

    static {
        BUILDER.push("Entity AI Throttling");
        ENABLE_ENTITY_AI_THROTTLING = BUILDER
                .comment("Enable AI throttling for mobs far from players. Combat mobs, hurt mobs, and ridden mobs are NEVER affected.")
                .define("enableEntityAIThrottling", true);
        ENTITY_AI_THROTTLE_DISTANCE = BUILDER
                .comment("Distance (in blocks) beyond which mob AI is throttled. Mobs closer than this always run full AI.")
                .defineInRange("entityAIThrottleDistance", 64, 16, 256);
        ENTITY_AI_THROTTLE_INTERVAL = BUILDER
                .comment("How often (in ticks) distant mobs run their AI. 4 = once every 4 ticks (2.5 Hz vs normal 20 Hz).")
                .defineInRange("entityAIThrottleInterval", 4, 1, 20);
        // Each push needs a matching pop, or the next section would nest inside this one.
        BUILDER.pop();

        BUILDER.push("Memory Management");
        ENABLE_MEMORY_OPTIMIZATION = BUILDER
                .comment("Enable automatic memory cleanup. Suggests GC when memory usage exceeds 80%.")
                .define("enableMemoryOptimization", true);
        MEMORY_CLEANUP_INTERVAL = BUILDER
                .comment("Interval (in ticks) between memory cleanup checks. 600 ticks = 30 seconds.")
                .defineInRange("memoryCleanupInterval", 600, 100, 6000);
        BUILDER.pop();

        BUILDER.push("Chunk Unload");
        ENABLE_CHUNK_UNLOAD_OPTIMIZATION = BUILDER
                .comment("Enable aggressive chunk unloading when no players are in a dimension. Uses vanilla unloading logic.")
                .define("enableChunkUnloadOptimization", true);
        BUILDER.pop();

        // Built after every define so that the spec holds all the values above.
        SPEC = BUILDER.build();
    }
}
