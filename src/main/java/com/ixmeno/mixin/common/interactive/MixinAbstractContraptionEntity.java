/*
 * Intercepts a player's click on a contraption that has a loaded shadow ship. It maps the clicked
 * contraption-local position to a world position and runs the real block found there. Each early
 * return hands the click back to the contraption's own handling: no shadow ship, no mapped
 * position, air, a sneaking player, or a SmartBlockEntity with value-setting or edge-interaction
 * behaviour. Otherwise the world block's use action decides the result.
 */
package com.ixmeno.mixin.common.interactive;

import com.ixmeno.compat.interactive.InteractiveContraptionHelper;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueSettingsBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.edgeInteraction.EdgeInteractionBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractContraptionEntity.class)
public abstract class MixinAbstractContraptionEntity {
    @Inject(method = "handlePlayerInteraction", at = @At("HEAD"), cancellable = true)
    private void ixmeno$preferRealShadowShipInteraction(
        Player player,
        BlockPos localPos,
        Direction face,
        InteractionHand hand,
        CallbackInfoReturnable<Boolean> cir
    ) {
        AbstractContraptionEntity entity = (AbstractContraptionEntity)(Object)this;
        if (!InteractiveContraptionHelper.hasLoadedShadowShip(entity)) {
            return;
        }

        // null means the local position could not be mapped, so the default contraption handling
        // applies.
        BlockPos worldPos = InteractiveContraptionHelper.toWorldBlockPos(entity, localPos);
        if (worldPos == null) {
            return;
        }

        Level level = entity.m_9236_();
        BlockState state = level.m_8055_(worldPos);
        if (state.m_60795_()) {
            return;
        }

        // Clicks while sneaking are left to the contraption handler.
        if (player.m_6144_()) {
            return;
        }

        BlockEntity blockEntity = level.m_7702_(worldPos);
        // Blocks like these keep their Create-specific click handling on the contraption.
        if (blockEntity instanceof SmartBlockEntity smartBlockEntity
            && ixmeno$hasSpecialCreateRightClickBehaviour(smartBlockEntity)) {
            return;
        }

        // Only a block position is known here, so the hit result is built from Vec3.m_82512_ of
        // that position and the clicked face.
        BlockHitResult hitResult = new BlockHitResult(Vec3.m_82512_(worldPos), face, worldPos, false);
        InteractionResult result = state.m_60664_(level, player, hand, hitResult);
        // Any result other than PASS counts as handled; returning true also cancels the original
        // method.
        if (result != InteractionResult.PASS) {
            cir.setReturnValue(true);
            return;
        }

        // On PASS, a block entity at that position makes the click report false without running
        // the contraption handler. With no block entity there, the original method runs.
        if (level.m_7702_(worldPos) != null) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Returns true on the first ValueSettingsBehaviour or EdgeInteractionBehaviour found, and
     * false if there is none, including when the list is empty.
     */
    private static boolean ixmeno$hasSpecialCreateRightClickBehaviour(SmartBlockEntity blockEntity) {
        for (BlockEntityBehaviour behaviour : blockEntity.getAllBehaviours()) {
            if (behaviour instanceof ValueSettingsBehaviour || behaviour instanceof EdgeInteractionBehaviour) {
                return true;
            }
        }

        return false;
    }
}
