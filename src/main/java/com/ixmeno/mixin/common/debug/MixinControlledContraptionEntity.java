/*
 * Logs the first calls to tickContraption on ControlledContraptionEntity, using a count drawn from
 * the shared ContraptionDebugState; once the count exceeds 16, nothing more is logged.
 */
package com.ixmeno.mixin.common.debug;

import com.ixmeno.compat.debug.ContraptionDebugState;
import com.mojang.logging.LogUtils;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ControlledContraptionEntity.class)
public abstract class MixinControlledContraptionEntity {
    @Unique
    private static final Logger IXMENO$LOGGER = LogUtils.getLogger();

    @Inject(method = "tickContraption", at = @At("HEAD"))
    private void ixmeno$logTickContraption(CallbackInfo ci) {
        // The count is taken before the limit check, so every tick advances it, even after logging
        // has stopped.
        int count = ContraptionDebugState.nextControlledTickCount();
        if (count > 16) {
            return;
        }

        // The cast through Object lets the mixin treat itself as the target entity type.
        ControlledContraptionEntity self = (ControlledContraptionEntity)(Object)this;
        IXMENO$LOGGER.info(
            "[CVSE Debug] ControlledContraption tick count={} pos={} removed={}",
            count,
            self.m_20183_(),
            self.m_213877_()
        );
    }
}
