// Stand-in for the game's player on the server.
package net.minecraft.server.level;

import net.minecraft.world.entity.LivingEntity;

public class ServerPlayer extends LivingEntity {
}
