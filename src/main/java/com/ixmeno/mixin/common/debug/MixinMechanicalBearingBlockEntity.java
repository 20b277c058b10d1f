/*
 * Logs mechanical bearing assembly and attachment for debugging. At the head of assemble it first
 * calls ContraptionDebugState.resetForNewAssembly, so the shared debug state starts fresh for each
 * assembly attempt. The RETURN hook then reports whether a contraption is now moved, whether the
 * bearing is running and the class of any last assembly exception. attach is logged with the
 * simple class name of the contraption it receives.
 */
package com.ixmeno.mixin.common.debug;

import com.ixmeno.compat.debug.ContraptionDebugState;
import com.mojang.logging.LogUtils;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MechanicalBearingBlockEntity.class)
public abstract class MixinMechanicalBearingBlockEntity {
    private static final Logger IXMENO$LOGGER = LogUtils.getLogger();

    @Inject(method = "assemble", at = @At("HEAD"))
    private void ixmeno$logAssembleStart(CallbackInfo ci) {
        // The reset comes before any logging, so the shared state belongs to the assembly that is
        // just starting.
        ContraptionDebugState.resetForNewAssembly();
        MechanicalBearingBlockEntity self = (MechanicalBearingBlockEntity)(Object)this;
        IXMENO$LOGGER.info(
            "[CVSE Debug] MechanicalBearing assemble:start pos={} speed={} running={}",
            self.m_58899_(),
            self.getSpeed(),
            self.isRunning()
        );
    }

    @Inject(method = "attach", at = @At("HEAD"))
    private void ixmeno$logAttachStart(ControlledContraptionEntity contraption, CallbackInfo ci) {
        MechanicalBearingBlockEntity self = (MechanicalBearingBlockEntity)(Object)this;
        IXMENO$LOGGER.info(
            "[CVSE Debug] MechanicalBearing attach pos={} contraption={}",
            self.m_58899_(),
            contraption == null ? "null" : contraption.getClass().getSimpleName()
        );
    }

    /**
     * RETURN injections run at every return point of assemble, including early exits, so an end
     * line is logged for failed attempts too.
     */
    @Inject(method = "assemble", at = @At("RETURN"))
    private void ixmeno$logAssembleEnd(CallbackInfo ci) {
        MechanicalBearingBlockEntity self = (MechanicalBearingBlockEntity)(Object)this;
        IXMENO$LOGGER.info(
            "[CVSE Debug] MechanicalBearing assemble:end pos={} contraption={} running={} exception={}",
            self.m_58899_(),
            self.getMovedContraption() != null,
            self.isRunning(),
            self.getLastAssemblyException() == null ? "none" : self.getLastAssemblyException().getClass().getSimpleName()
        );
    }
}
