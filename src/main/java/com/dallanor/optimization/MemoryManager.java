package com.dallanor.optimization;

import com.dallanor.DallaNor;

/**
 * Suggests a garbage collection when the heap runs high.
 */
public class MemoryManager {

    /**
     * Check heap usage and suggest a GC when it exceeds 80% of the maximum heap.
     */
    public static void optimizeMemory() {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        long max = runtime.maxMemory();
        // Compares in whole numbers. For example, 850 MB used of 1000 MB gives 85000 > 80000, so a
        // GC is suggested.
        if (used * 100 > max * 80) {
            DallaNor.LOGGER.info("DallaNor: Memory usage at {}% of {} MB, suggesting GC", used * 100 / max, max >> 20);
            System.gc();
        }
    }
}
