/*
 * Makes the mechanical arm measure its reach to each interaction point with ship transforms
 * included, and marks its interaction points for update on every lazy tick. Both search methods
 * send their isValid() checks through the same distance gate. That gate applies only when the
 * level is non-null, the arm is not virtual and ShipTransformUtils.isRealLevel accepts the level.
 * In any other case the original validity check is used unchanged.
 */
package com.ixmeno.mixin.common.arm;

import com.ixmeno.compat.ShipTransformUtils;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(ArmBlockEntity.class)
public abstract class MixinArmBlockEntity extends KineticBlockEntity {
    /**
     * Shadowed flag from ArmBlockEntity, written by the lazyTick hook below.
     */
    @Shadow(remap = false)
    boolean updateInteractionPoints;

    /**
     * Present only so the class compiles against KineticBlockEntity's constructor.
     */
    protected MixinArmBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Redirect(
        method = "searchForItem",
        at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/kinetics/mechanicalArm/ArmInteractionPoint;isValid()Z"),
        remap = false
    )
    private boolean ixmeno$validateSearchForItem(ArmInteractionPoint point) {
        // squaredDistanceBetweenInclShips yields a squared distance, so it is compared with
        // Mth.m_144944_ applied to getRange(). A point beyond that threshold is rejected before
        // isValid() is even called.
        if (this.m_58904_() != null && !this.isVirtual() && ShipTransformUtils.isRealLevel(this.m_58904_())) {
            if (ShipTransformUtils.squaredDistanceBetweenInclShips(this.m_58904_(), this.m_58899_(), point.getPos()) > Mth.m_144944_(ArmBlockEntity.getRange())) {
                return false;
            }

            // Within range, the original validity check still decides.
            return point.isValid();
        }
        return point.isValid();
    }

    @Redirect(
        method = "searchForDestination",
        at = @At(value = "INVOKE", target = "Lcom/simibubi/create/content/kinetics/mechanicalArm/ArmInteractionPoint;isValid()Z"),
        remap = false
    )
    private boolean ixmeno$validateSearchForDestination(ArmInteractionPoint point) {
        // Same gate as in searchForItem, so picking sources and picking destinations use one reach
        // rule.
        if (this.m_58904_() != null && !this.isVirtual() && ShipTransformUtils.isRealLevel(this.m_58904_())) {
            if (ShipTransformUtils.squaredDistanceBetweenInclShips(this.m_58904_(), this.m_58899_(), point.getPos()) > Mth.m_144944_(ArmBlockEntity.getRange())) {
                return false;
            }

            return point.isValid();
        }
        return point.isValid();
    }

    @Inject(method = "lazyTick", at = @At("HEAD"), remap = false)
    private void ixmeno$refreshInteractionPoints(CallbackInfo ci) {
        // Virtual arms and levels that are not real keep the arm's own update schedule.
        if (this.isVirtual() || !ShipTransformUtils.isRealLevel(this.m_58904_())) {
            return;
        }

        // Raised on each lazy tick, so the interaction points are updated repeatedly and not only
        // when the arm sets the flag itself.
        this.updateInteractionPoints = true;
    }
}
