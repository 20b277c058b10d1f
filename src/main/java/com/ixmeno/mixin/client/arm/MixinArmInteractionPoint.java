/*
 * Corrects mechanical arm aim when the arm and its interaction point are on different ships, or
 * one is on a ship and the other in the world. Before getTargetAngles runs, it finds the client
 * ship at each end and maps the interaction position into the arm's space using the ships' render
 * transforms. It then stores a new ArmAngleTarget in cachedAngles. The injection never cancels, so
 * the target method still runs afterward.
 */
package com.ixmeno.mixin.client.arm;

import com.ixmeno.compat.ShipTransformUtils;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmAngleTarget;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.mod.common.VSClientGameUtils;
import org.valkyrienskies.mod.common.util.VectorConversionsMCKt;

@Pseudo
@Mixin(value = ArmInteractionPoint.class)
public abstract class MixinArmInteractionPoint {
    @Shadow(remap = false)
    protected ArmAngleTarget cachedAngles;

    @Shadow
    protected abstract Vec3 getInteractionPositionVector();

    @Shadow
    protected abstract Direction getInteractionDirection();

    @Shadow
    public abstract Level getLevel();

    @Inject(method = "getTargetAngles", at = @At("HEAD"), remap = false)
    private void ixmeno$getTargetAngles(BlockPos armPos, boolean ceiling,
            CallbackInfoReturnable<ArmAngleTarget> cir) {
        // isRealLevel below needs a level, so without one the original calculation is left
        // untouched.
        if (this.getLevel() == null) {
            return;
        }

        if (!ShipTransformUtils.isRealLevel(this.getLevel())) {
            return;
        }

        Vector3d interactionPos = VectorConversionsMCKt.toJOML(this.getInteractionPositionVector());
        ClientShip armShip = VSClientGameUtils.getClientShip(armPos.m_123341_(), armPos.m_123342_(), armPos.m_123343_());
        ClientShip targetShip = VSClientGameUtils.getClientShip(interactionPos.x, interactionPos.y, interactionPos.z);

        // This covers both ends on one ship and both in the world (two nulls), where no conversion
        // is needed.
        if (armShip == targetShip) {
            return;
        }

        Vector3d target = new Vector3d();
        // Target on a ship and arm in the world: map the point from ship space into world space.
        if (armShip == null && targetShip != null) {
            targetShip.getRenderTransform().getShipToWorld().transformPosition(interactionPos, target);
        } else if (armShip != null && targetShip == null) {
            // Arm on a ship and target in the world: map the world point into the arm ship's
            // space.
            armShip.getRenderTransform().getWorldToShip().transformPosition(interactionPos, target);
        } else if (armShip != null) {
            // Two different ships: map from the target ship into world space, writing into target,
            // then transform target in place into the arm ship's space.
            targetShip.getRenderTransform().getShipToWorld().transformPosition(interactionPos, target);
            armShip.getRenderTransform().getWorldToShip().transformPosition(target);
        } else {
            return;
        }

        // Built from the converted position, with the original direction and ceiling flag, so the
        // angles aim at the point as seen from the arm's own frame.
        this.cachedAngles = new ArmAngleTarget(
                armPos,
                VectorConversionsMCKt.toMinecraft(target),
                this.getInteractionDirection(),
                ceiling);
    }
}
