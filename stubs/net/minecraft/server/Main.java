// Stand-in for the dedicated server start: does the loader's and the server's part for this mod.
package net.minecraft.server;

import com.dallanor.DallaNor;
import com.dallanor.optimization.EntityAIThrottler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Main {

    /** Loads the mod as the loader does. */
    public static ModContainer loadMod() {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        new DallaNor(modBus, container);
        modBus.post(new FMLCommonSetupEvent());
        // Only classes nested in DallaNor are scanned, while the loader registers annotated
        // classes found anywhere in the mod.
        for (Class<?> nested : DallaNor.class.getDeclaredClasses()) {
            if (nested.isAnnotationPresent(EventBusSubscriber.class)) {
                NeoForge.EVENT_BUS.register(nested);
            }
        }
        return container;
    }

    /**
     * Runs a fixed 1200-tick scene and prints AI and chunk-tick counts, unlike the game's Main,
     * which starts a dedicated server.
     */
    public static void main(String[] args) {
        loadMod();
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.addLevel();
        ServerLevel empty = server.addLevel();
        ServerPlayer player = overworld.add(new ServerPlayer(), 0, 0);
        Mob near = overworld.add(new Mob(), 20, 0);
        Mob idle = overworld.add(new Mob(), 200, 0);
        Mob targeting = overworld.add(new Mob(), -200, 0);
        targeting.target = player;
        Mob hurt = overworld.add(new Mob(), 0, 200);
        hurt.hurtTime = 10;
        Mob riding = overworld.add(new Mob(), 0, -200);
        riding.vehicle = new Entity();
        Mob alone = empty.add(new Mob(), 0, 0);

        for (int tick = 0; tick < 1200; tick++) {
            server.tickServer();
        }

        String[] names = {"near", "far idle", "far with a target", "far hurt", "far riding",
                "in the empty level"};
        Mob[] mobs = {near, idle, targeting, hurt, riding, alone};
        for (int i = 0; i < mobs.length; i++) {
            System.out.println("Mob " + names[i] + ": " + mobs[i].aiSteps + " of 1200 AI steps");
        }
        System.out.println("Throttled AI steps: " + EntityAIThrottler.getThrottledCount());
        for (ServerLevel level : server.levels) {
            System.out.println("Level with " + level.players().size() + " players: "
                    + level.getChunkSource().ticks + " extra chunk-source ticks");
        }
    }
}
