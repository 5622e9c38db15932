// Stand-in for the game's level: an empty base.
package net.minecraft.world.level;

public class Level {
}
