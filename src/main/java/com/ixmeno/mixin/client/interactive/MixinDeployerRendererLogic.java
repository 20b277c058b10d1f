/*
 * Hooks the Create Interactive method preGetHandOffset$create_interactive so that it returns null
 * at once for deployers that InteractiveContraptionHelper.isShipBearingShadowBlock accepts. The
 * mixin is declared with remap = false because its target is named by a plain class string rather
 * than a mapped game class.
 */
package com.ixmeno.mixin.client.interactive;

import com.ixmeno.compat.interactive.InteractiveContraptionHelper;
import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "org.valkyrienskies.create_interactive.mixin_logic.deployer.MixinDeployerRendererLogic", remap = false)
public abstract class MixinDeployerRendererLogic {
    @Inject(method = "preGetHandOffset$create_interactive", at = @At("HEAD"), cancellable = true)
    private void ixmeno$disableCreateInteractiveDeployerOffsetForShipBearingShadow(
        DeployerBlockEntity be,
        CallbackInfoReturnable<Double> cir
    ) {
        if (!InteractiveContraptionHelper.isShipBearingShadowBlock(be.m_58904_(), be.m_58899_())) {
            return;
        }

        // Setting the return value cancels the target, so the rest of the Create Interactive
        // offset logic is skipped for these deployers.
        cir.setReturnValue(null);
    }
}
