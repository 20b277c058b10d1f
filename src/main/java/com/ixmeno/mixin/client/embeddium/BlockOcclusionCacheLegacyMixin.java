/*
 * Makes every face of copycat wing blocks render under the legacy-namespace chunk occlusion cache.
 * At the head of shouldDrawSide, it checks the block of selfState against the four copycat wing
 * classes. On a match it returns true and skips the cache's own test; other blocks fall through to
 * it. @Pseudo with require = 0 lets this load without error when the class or method is absent, so
 * it can sit beside the modern-namespace twin.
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
@Mixin(targets = "me.jellysquid.mods.sodium.client.render.chunk.compile.pipeline.BlockOcclusionCache")
public class BlockOcclusionCacheLegacyMixin {
    /**
     * Because this is static, all cache instances share one ten-second log throttle, and its zero
     * start makes the first match log.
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
            // Logging happens only when Minecraft.m_91087_() and its f_91073_ field are non-null,
            // but the return value below is forced either way.
            if (minecraft != null && minecraft.f_91073_ != null) {
                long now = System.currentTimeMillis();
                if (now - ixmeno$lastLogMs >= 10_000L) {
                    ixmeno$lastLogMs = now;
                    IxmeNoMod.LOGGER.info("Embeddium copycat-wing occlusion patch is active (legacy sodium namespace)");
                }
            }

            // Forcing true means wing faces are never culled against neighbours, whatever shape
            // those neighbours have.
            cir.setReturnValue(true);
        }
    }
}
