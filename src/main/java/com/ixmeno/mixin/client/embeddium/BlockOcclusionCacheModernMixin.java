/*
 * Makes every face of copycat wing blocks render under the modern-namespace chunk occlusion cache.
 * At the head of shouldDrawSide, it checks whether the block of selfState is one of the four
 * copycat wing classes. If it is, the hook returns true before the cache runs its own test; any
 * other block continues to the original logic. @Pseudo with require = 0 means a missing class or
 * method is skipped without error, so this and the legacy twin can both be registered.
 */
package com.ixmeno.mixin.client.embeddium;

import com.ixmeno.IxmeNoMod;
import com.ixmeno.content.wing.CopycatWingFullBlock;
import com.ixmeno.content.wing.CopycatWingSlabBlock;
import com.ixmeno.content.wing.CopycatWingStairsBlock;
import com.ixmeno.content.wing.CopycatWingVerticalStairsBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline.BlockOcclusionCache")
public class BlockOcclusionCacheModernMixin {
    /**
     * This static timestamp is shared by every cache instance and starts at zero, so the first
     * matching call logs.
     */
    private static long ixmeno$lastLogMs = 0L;

    @Inject(method = "shouldDrawSide", at = @At("HEAD"), cancellable = true, require = 0)
    private void ixmeno$stopOccludingCopycatWings(
            BlockState selfState,
            BlockGetter view,
            BlockPos pos,
            Direction facing,
            CallbackInfoReturnable<Boolean> cir) {
        Block block = selfState.m_60734_();
        if (block instanceof CopycatWingFullBlock
                || block instanceof CopycatWingSlabBlock
                || block instanceof CopycatWingStairsBlock
                || block instanceof CopycatWingVerticalStairsBlock) {

            Minecraft minecraft = Minecraft.m_91087_();
            // The log line needs Minecraft.m_91087_() and its f_91073_ field to be non-null, but
            // the forced return below applies regardless.
            if (minecraft != null && minecraft.f_91073_ != null) {
                long now = System.currentTimeMillis();
                if (now - ixmeno$lastLogMs >= 10_000L) {
                    ixmeno$lastLogMs = now;
                    IxmeNoMod.LOGGER.info("Embeddium copycat-wing occlusion patch is active (modern sodium namespace)");
                }
            }

            // Returning true draws the side unconditionally, so no neighbour can hide a wing face.
            cir.setReturnValue(true);
        }
    }
}
