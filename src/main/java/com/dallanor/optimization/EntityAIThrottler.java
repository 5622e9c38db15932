package com.dallanor.optimization;

import com.dallanor.config.DallaNorConfig;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

/**
 * Throttles AI for distant, non-critical mobs.
 *
 * <p>This optimization only affects mobs without a target that are
 * far from every player. Combat mobs, hurt mobs, and mobs riding another
 * entity are NEVER throttled. The throttling skips AI ticks at a
 * configurable interval:
 * <ul>
 *   <li>The throttle always runs AI immediately when a player approaches</li>
 *   <li>Combat mobs are never throttled</li>
 * </ul>
 */
public class EntityAIThrottler {

    // Counter for throttling - incremented once per server tick
    private static int tickCounter = 0;

    // Stats
    private static long throttledCount = 0;

    /**
     * Call this every server tick to update the global counter.
     */
    public static void globalTick() {
        // Not reset and may wrap past the int maximum; a negative count still gives a modulo
        // result of zero or less, which the skip test handles.
        tickCounter++;
    }

    /**
     * Check if a mob's AI should run this tick.
     *
     * @param mob the mob
     * @param hurtTime the mob's hurtTime field
     * @param isPassenger whether this mob is riding another entity
     * @return true if AI should run this tick
     */
    public static boolean shouldRunAI(Mob mob, int hurtTime, boolean isPassenger) {
        // Checked before anything else, so turning the setting off restores full AI on the next
        // call.
        if (!DallaNorConfig.ENABLE_ENTITY_AI_THROTTLING.get()) {
            return true;
        }

        // Never throttle combat mobs (those targeting things)
        if (mob.getTarget() != null) {
            return true;
        }

        // Never throttle hurt mobs
        if (hurtTime > 0) {
            return true;
        }

        // Never throttle mobs riding another entity
        if (isPassenger) {
            return true;
        }

        // Only throttle on the server side
        if (!(mob.level() instanceof ServerLevel serverLevel)) {
            // Client-side mobs always run full AI; only server levels are throttled.
            return true;
        }

        // Check if any player is within throttle distance
        int throttleDistance = DallaNorConfig.ENTITY_AI_THROTTLE_DISTANCE.get();
        // Compares squared distances to avoid a square root; widened to double before multiplying.
        double maxDistSq = (double) throttleDistance * throttleDistance;

        List<ServerPlayer> players = serverLevel.players();
        // No players in this level - never throttle
        if (players.isEmpty()) {
            // An empty level runs full AI, so mobs in unattended dimensions are never skipped.
            return true;
        }
        boolean playerNearby = false;
        for (ServerPlayer player : players) {
            // Uses block positions, so distance is measured between whole blocks rather than exact
            // positions.
            double distSq = player.blockPosition().distSqr(mob.blockPosition());
            if (distSq <= maxDistSq) {
                playerNearby = true;
                break;
            }
        }

        // No players nearby - check throttle interval
        if (!playerNearby) {
            int interval = DallaNorConfig.ENTITY_AI_THROTTLE_INTERVAL.get();
            // With interval 4, AI runs when the counter is 0, 4, 8 and so on, and skips the three
            // ticks between; all distant mobs share the same phase.
            if (tickCounter % interval != 0) {
                // Counts skipped AI steps, not mobs; it is not synchronised, so it is only
                // reliable on the server thread.
                throttledCount++;
                return false;
            }
            return true;
        }

        return true;
    }

    /**
     * Get the number of AI ticks that were throttled since startup.
     */
    public static long getThrottledCount() {
        return throttledCount;
    }
}
