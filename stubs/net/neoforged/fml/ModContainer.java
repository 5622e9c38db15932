// Stand-in for the loader's mod container: keeps the configs it is given.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.Map;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    public final Map<ModConfig.Type, IConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        configs.put(type, spec);
    }
}
