/*
 * Adds debug logging to Create's block entity rendering. At the start of each renderBlockEntities
 * call, it takes the next value from ContraptionDebugState's render counter. It logs the call's
 * inputs only while that value is 16 or less. The hook only observes and never cancels, so
 * rendering proceeds unchanged.
 */
package com.ixmeno.mixin.client.debug;

import com.ixmeno.compat.debug.ContraptionDebugState;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.simibubi.create.foundation.render.BlockEntityRenderHelper;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import java.util.BitSet;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.joml.Matrix4f;
import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockEntityRenderHelper.class)
public abstract class MixinBlockEntityRenderHelper {
    @Unique
    private static final Logger IXMENO$LOGGER = LogUtils.getLogger();

    @Inject(
            method = "renderBlockEntities",
            at = @At("HEAD"))
    private static void ixmeno$logRenderBlockEntities(
            List<BlockEntity> blockEntities,
            BitSet noTileEntity,
            BitSet hasSpecialRenderer,
            VirtualRenderWorld renderWorld,
            Level level,
            PoseStack ms,
            Matrix4f lightTransform,
            MultiBufferSource buffer,
            float pt,
            CallbackInfo ci) {
        int count = ContraptionDebugState.nextRenderCount();
        // Once the counter passes 16, the hook stops logging, so a render path that runs every
        // frame cannot flood the log.
        if (count > 16) {
            return;
        }

        // A null list, level or virtual world is logged as -1 or "null", so the debug hook itself
        // never throws on missing inputs.
        IXMENO$LOGGER.info(
                "[CVSE Debug] BERender count={} beCount={} level={} virtualWorld={}",
                count,
                blockEntities == null ? -1 : blockEntities.size(),
                level == null ? "null" : level.getClass().getSimpleName(),
                renderWorld == null ? "null" : renderWorld.getClass().getSimpleName());
    }
}
