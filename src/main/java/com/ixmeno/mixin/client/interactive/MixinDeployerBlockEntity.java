/*
 * Redirects the isVirtual() call inside DeployerBlockEntity.getHandOffset so that a deployer
 * accepted by InteractiveContraptionHelper.isShipBearingShadowBlock is reported as not virtual
 * there, while every other deployer gets its real isVirtual() result.
 */
package com.ixmeno.mixin.client.interactive;

import com.ixmeno.compat.interactive.InteractiveContraptionHelper;
import com.simibubi.create.content.kinetics.deployer.DeployerBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(DeployerBlockEntity.class)
public abstract class MixinDeployerBlockEntity {
    @Redirect(
        method = "getHandOffset",
        at = @At(
            value = "INVOKE",
            target = "Lcom/simibubi/create/content/kinetics/deployer/DeployerBlockEntity;isVirtual()Z"
        )
    )
    private boolean ixmeno$treatShipBearingShadowAsNonVirtual(DeployerBlockEntity blockEntity) {
        // The helper receives the deployer's m_58904_() and m_58899_(); only a true answer
        // overrides the result, and only this one call site in getHandOffset is affected.
        if (InteractiveContraptionHelper.isShipBearingShadowBlock(blockEntity.m_58904_(), blockEntity.m_58899_())) {
            return false;
        }
        return blockEntity.isVirtual();
    }
}
