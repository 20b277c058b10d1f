/*
 * A mechanical bearing block whose interaction either resets its block entity or opens its menu,
 * and whose item tooltip adds three translated lines. When player.m_6144_() holds, only the side
 * where level.f_46443_ is false calls deactivateAndReset on a ShipBearingBlockEntity found at pos.
 * Otherwise that side opens the screen for a ServerPlayer. The base bearing block is given
 * MechanicalBearingBlockEntity as the entity class and IxmeNoBlockEntities.SHIP_BEARING as the
 * type.
 */
package com.ixmeno.content.bearing;

import com.ixmeno.registry.IxmeNoBlockEntities;
import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlock;
import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class ShipBearingBlock extends MechanicalBearingBlock {

    public ShipBearingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (player.m_6144_()) {
            if (!level.f_46443_ && level.m_7702_(pos) instanceof ShipBearingBlockEntity blockEntity) {
                blockEntity.deactivateAndReset();
            }
            // Both sides return here, so a reset interaction never falls through to opening the
            // screen.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            if (level.m_7702_(pos) instanceof ShipBearingBlockEntity blockEntity) {
                // NetworkHooks.openScreen also sends pos to the client, so the menu there can be
                // built for the same block.
                NetworkHooks.openScreen(serverPlayer, blockEntity, pos);
            }
            return InteractionResult.CONSUME;
        }
        // Reached only where level.f_46443_ is false and the player is not a ServerPlayer.
        return InteractionResult.PASS;
    }

    @Override
    public void m_5871_(ItemStack stack, @Nullable BlockGetter level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.ixmeno.ship_bearing.control"));
        tooltip.add(Component.m_237115_("tooltip.ixmeno.ship_bearing.rate"));
        tooltip.add(Component.m_237115_("tooltip.ixmeno.ship_bearing.vs"));
    }

    public Class<MechanicalBearingBlockEntity> getBlockEntityClass() {
        return MechanicalBearingBlockEntity.class;
    }

    public BlockEntityType<? extends MechanicalBearingBlockEntity> getBlockEntityType() {
        return IxmeNoBlockEntities.SHIP_BEARING.get();
    }
}
