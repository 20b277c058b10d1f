/*
 * Suppresses both client-side drawing paths of a deployer actor whose MovementContext passes
 * InteractiveContraptionHelper.isShipBearingInteractiveContext: the direct renderInContraption
 * call and the Flywheel createVisual factory. Both injections run at method head and test the same
 * predicate, so the two paths stay in agreement. Contexts that fail the test fall through to the
 * deployer's normal rendering.
 */
package com.ixmeno.mixin.client.interactive;

import com.ixmeno.compat.interactive.InteractiveContraptionHelper;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ActorVisual;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.content.kinetics.deployer.DeployerMovementBehaviour;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DeployerMovementBehaviour.class)
public abstract class MixinDeployerMovementBehaviourClient {
    @Inject(method = "renderInContraption", at = @At("HEAD"), cancellable = true)
    private void ixmeno$skipContraptionRenderForInteractiveShipBearing(
        MovementContext context,
        VirtualRenderWorld renderWorld,
        ContraptionMatrices matrices,
        MultiBufferSource buffer,
        CallbackInfo ci
    ) {
        if (!InteractiveContraptionHelper.isShipBearingInteractiveContext(context)) {
            return;
        }

        // Cancelling at HEAD skips the whole render body, so nothing is drawn for this actor
        // through this path.
        ci.cancel();
    }

    @Inject(method = "createVisual", at = @At("HEAD"), cancellable = true)
    private void ixmeno$skipContraptionVisualForInteractiveShipBearing(
        VisualizationContext visualizationContext,
        VirtualRenderWorld renderWorld,
        MovementContext context,
        CallbackInfoReturnable<ActorVisual> cir
    ) {
        if (!InteractiveContraptionHelper.isShipBearingInteractiveContext(context)) {
            return;
        }

        // Setting a return value on a cancellable callback also cancels the method, so
        // createVisual yields null and no visual is built for this actor.
        cir.setReturnValue(null);
    }
}
