/*
 * Stops a deployer actor from acting at each new position it visits when its MovementContext
 * passes InteractiveContraptionHelper.isShipBearingInteractiveContext; other deployer contraptions
 * keep their normal behaviour.
 */
package com.ixmeno.mixin.common.interactive;

import com.ixmeno.compat.interactive.InteractiveContraptionHelper;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.kinetics.deployer.DeployerMovementBehaviour;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DeployerMovementBehaviour.class)
public abstract class MixinDeployerMovementBehaviour {
    @Inject(method = "visitNewPosition", at = @At("HEAD"), cancellable = true)
    private void ixmeno$disableContraptionActorLogicForInteractiveShipBearing(
        MovementContext context,
        BlockPos pos,
        CallbackInfo ci
    ) {
        if (!InteractiveContraptionHelper.isShipBearingInteractiveContext(context)) {
            return;
        }

        // Cancelling at HEAD skips the whole visit, so nothing happens at that position for this
        // actor.
        ci.cancel();
    }
}
