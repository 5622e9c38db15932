// Stand-in for the game's entity: where it is and what it rides.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    public Level level;
    public BlockPos pos;
    public Entity vehicle;

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return pos;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }
}
