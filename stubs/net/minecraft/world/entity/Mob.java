// Stand-in for the game's mob: its movement and AI steps only count their runs.
package net.minecraft.world.entity;

public class Mob extends LivingEntity {
    public LivingEntity target;
    public int aiSteps, movementSteps;

    public LivingEntity getTarget() {
        return target;
    }

    public void aiStep() {
        movementSteps++;
        serverAiStep();
    }

    protected final void serverAiStep() {
        aiSteps++;
    }
}
