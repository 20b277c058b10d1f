/*
 * Adds debug logging to Create's VirtualRenderWorld: each new instance once construction finishes,
 * and each setBlockEntities call. Both hooks draw from the same ContraptionDebugState
 * virtual-world counter. Together they log only while that shared counter is 8 or below, so
 * frequent calls to one hook can use up the budget for the other. Neither hook cancels anything.
 */
package com.ixmeno.mixin.client.debug;

import com.ixmeno.compat.debug.ContraptionDebugState;
import com.mojang.logging.LogUtils;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import java.util.Collection;

import net.minecraft.world.level.block.entity.BlockEntity;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(VirtualRenderWorld.class)
public abstract class MixinVirtualRenderWorld {
    @Unique
    private static final Logger IXMENO$LOGGER = LogUtils.getLogger();

    /**
     * The hook is placed at RETURN so the world is fully constructed before its methods are called
     * for the log.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void ixmeno$logVirtualWorldConstructed(CallbackInfo ci) {
        int count = ContraptionDebugState.nextVirtualWorldCount();
        if (count > 8) {
            return;
        }

        // Casting through Object is needed because the compiler does not see the mixin class as a
        // VirtualRenderWorld.
        VirtualRenderWorld self = (VirtualRenderWorld) (Object) this;
        IXMENO$LOGGER.info(
                "[CVSE Debug] VirtualRenderWorld init count={} level={} minY={} height={}",
                count,
                self.getClass().getSimpleName(),
                self.m_141937_(),
                self.m_141928_());
    }

    @Inject(method = "setBlockEntities", at = @At("HEAD"))
    private void ixmeno$logSetBlockEntities(Collection<BlockEntity> blockEntities, CallbackInfo ci) {
        // This shares the counter with the constructor hook, so both stop logging once it exceeds
        // 8.
        int count = ContraptionDebugState.nextVirtualWorldCount();
        if (count > 8) {
            return;
        }

        IXMENO$LOGGER.info(
                "[CVSE Debug] VirtualRenderWorld setBlockEntities count={} beCount={}",
                count,
                blockEntities == null ? -1 : blockEntities.size());
    }
}
