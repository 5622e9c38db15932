// Stand-in for the game's living entity.
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
    public int hurtTime;
}
