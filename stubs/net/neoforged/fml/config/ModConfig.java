// Stand-in for the loader's config types.
package net.neoforged.fml.config;

public class ModConfig {
    /**
     * Only COMMON is defined, while the loader also has CLIENT and SERVER.
     */
    public enum Type { COMMON }
}
