package com.dallanor.mixin;

import com.dallanor.optimization.EntityAIThrottler;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to Mob class that throttles AI for distant entities.
 *
 * <p>Throttling only takes effect on the server side. Combat mobs, hurt
 * mobs, and mobs riding another entity NEVER have their AI throttled.
 */
@Mixin(Mob.class)
public class EntityAIThrottleMixin {

    /**
     * Skip the AI step for distant mobs when the throttler says so.
     */
    @Inject(method = "serverAiStep", at = @At("HEAD"), cancellable = true)
    private void dallanor$onAiStep(CallbackInfo ci) {
        // Inside a mixin, this is the Mob at run time; the cast through Object lets this class
        // compile.
        Mob self = (Mob) (Object) this;
        // Cancelling at HEAD skips this tick's AI alone; aiStep still moves the mob, and the next
        // call asks the throttler again.
        if (!EntityAIThrottler.shouldRunAI(self, self.hurtTime, self.isPassenger())) {
            ci.cancel();
        }
    }
}
