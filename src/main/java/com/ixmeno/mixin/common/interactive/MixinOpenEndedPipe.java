/*
 * Keeps an open-ended pipe's position, output position and area of effect aligned with where they
 * appear in the world. The first positions seen are saved once as shadow coordinates. Before
 * draining, filling, or any of the three getters, the saved coordinates are mapped through
 * ShipTransformUtils.toWorldBlockPos and written back into the shadowed fields. Because the saved
 * values are never overwritten, every sync starts from the original coordinates and not from ones
 * that were already mapped.
 */
package com.ixmeno.mixin.common.interactive;

import com.ixmeno.compat.ShipTransformUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.simibubi.create.content.fluids.OpenEndedPipe")
public abstract class MixinOpenEndedPipe {
    @Shadow(remap = false)
    private Level world;

    @Shadow(remap = false)
    private BlockPos pos;

    @Shadow(remap = false)
    private AABB aoe;

    @Shadow(remap = false)
    private BlockPos outputPos;

    /**
     * Set once from pos and never changed after that; it is the fixed source for every mapping.
     */
    @Unique
    private BlockPos ixmeno$shadowPos;

    /**
     * Set once from outputPos, in the same way as ixmeno$shadowPos.
     */
    @Unique
    private BlockPos ixmeno$shadowOutputPos;

    /**
     * Captures the unmapped positions the first time manageSource runs, unless a sync has already
     * captured them.
     */
    @Inject(method = "manageSource", at = @At("HEAD"))
    private void ixmeno$captureShadowPipePositions(Level world, CallbackInfo ci) {
        if (this.ixmeno$shadowPos == null) {
            this.ixmeno$shadowPos = this.pos;
        }

        if (this.ixmeno$shadowOutputPos == null) {
            this.ixmeno$shadowOutputPos = this.outputPos;
        }
    }

    @Inject(method = "removeFluidFromSpace", at = @At("HEAD"))
    private void ixmeno$syncVisibleOpenEndBeforeDrain(boolean simulate, CallbackInfoReturnable<FluidStack> cir) {
        this.ixmeno$syncVisiblePositions();
    }

    @Inject(method = "provideFluidToSpace", at = @At("HEAD"))
    private void ixmeno$syncVisibleOpenEndBeforeFill(FluidStack fluid, boolean simulate, CallbackInfoReturnable<Boolean> cir) {
        this.ixmeno$syncVisiblePositions();
    }

    @Inject(method = "getPos", at = @At("HEAD"))
    private void ixmeno$syncVisibleOpenEndBeforeGetPos(CallbackInfoReturnable<BlockPos> cir) {
        this.ixmeno$syncVisiblePositions();
    }

    @Inject(method = "getOutputPos", at = @At("HEAD"))
    private void ixmeno$syncVisibleOpenEndBeforeGetOutputPos(CallbackInfoReturnable<BlockPos> cir) {
        this.ixmeno$syncVisiblePositions();
    }

    @Inject(method = "getAOE", at = @At("HEAD"))
    private void ixmeno$syncVisibleOpenEndBeforeGetAoe(CallbackInfoReturnable<AABB> cir) {
        this.ixmeno$syncVisiblePositions();
    }

    @Unique
    private void ixmeno$syncVisiblePositions() {
        // Without a world nothing can be mapped, so the fields stay as they are.
        if (this.world == null) {
            return;
        }

        // The same capture as in manageSource, so whichever hook runs first records the unmapped
        // positions.
        if (this.ixmeno$shadowPos == null) {
            this.ixmeno$shadowPos = this.pos;
        }

        if (this.ixmeno$shadowOutputPos == null) {
            this.ixmeno$shadowOutputPos = this.outputPos;
        }

        // Map the originally captured positions to where they currently appear in the world
        BlockPos visiblePos = ShipTransformUtils.toWorldBlockPos(this.world, this.ixmeno$shadowPos, this.ixmeno$shadowPos);
        // Both positions are mapped relative to ixmeno$shadowPos, so the pipe and its output use
        // the same transform.
        BlockPos visibleOutputPos = ShipTransformUtils.toWorldBlockPos(this.world, this.ixmeno$shadowPos, this.ixmeno$shadowOutputPos);
        // If either mapping fails, all three fields are left untouched, so pos and outputPos never
        // mix mapped and unmapped values.
        if (visiblePos == null || visibleOutputPos == null) {
            return;
        }

        this.pos = visiblePos;
        this.outputPos = visibleOutputPos;
        // The area is rebuilt from outputPos and passed once through m_82363_(0, -1, 0), and a
        // second time when the output lies below the pipe. For example, pos y=64 with output y=63
        // applies it twice, while output y=64 applies it once.
        this.aoe = new AABB(this.outputPos).m_82363_(0.0, -1.0, 0.0);
        if (this.outputPos.m_123342_() < this.pos.m_123342_()) {
            this.aoe = this.aoe.m_82363_(0.0, -1.0, 0.0);
        }
    }
}
