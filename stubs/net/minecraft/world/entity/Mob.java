// Stand-in for the game's mob: its AI step only counts that it ran.
package net.minecraft.world.entity;

public class Mob extends LivingEntity {
    public LivingEntity target;
    public int aiSteps;

    public LivingEntity getTarget() {
        return target;
    }

    public void aiStep() {
        aiSteps++;
    }
}
