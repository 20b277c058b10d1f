/*
 * A copycat vertical stair that also acts as a wing, using the COPYCAT_WING block entity like the
 * full and stairs wings. Its wing normal is the inherited FACING property of the state, so turning
 * the stair turns the lift axis, and width 8 selects the middle tier.
 */
package com.ixmeno.content.wing;

import com.copycatsplus.copycats.content.copycat.vertical_stairs.CopycatVerticalStairBlock;
import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlockEntity;
import com.copycatsplus.copycats.foundation.copycat.ICopycatBlock;
import com.copycatsplus.copycats.foundation.copycat.ICopycatBlockEntity;
import com.ixmeno.registry.IxmeNoBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.valkyrienskies.core.api.ships.Wing;
import org.valkyrienskies.mod.common.block.WingBlock;

public class CopycatWingVerticalStairsBlock extends CopycatVerticalStairBlock implements WingBlock {
    public CopycatWingVerticalStairsBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public Class<CCCopycatBlockEntity> getBlockEntityClass() {
        // The value is cast through the raw Class, because generics reject Class of the subclass
        // as Class<CCCopycatBlockEntity>.
        return (Class<CCCopycatBlockEntity>) (Class) CopycatWingBlockEntity.class;
    }

    public BlockEntityType<? extends CCCopycatBlockEntity> getBlockEntityType() {
        return IxmeNoBlockEntities.COPYCAT_WING.get();
    }

    public boolean hidesNeighborFace(BlockGetter level, BlockPos pos, BlockState state, BlockState neighborState, Direction dir) {
        ICopycatBlockEntity be = this.getCopycatBlockEntity(level, pos);
        // Without a block entity holding a custom material, the stair hides no neighbour face;
        // otherwise the shared copycat rule decides.
        if (be != null && be.hasCustomMaterial()) {
            return ICopycatBlock.hidesNeighborFace(level, pos, state, neighborState, dir);
        }
        return false;
    }

    @Nullable
    public Wing getWing(@Nullable Level level, @Nullable BlockPos pos, BlockState blockState) {
        // Unlike the plain stairs, this reads FACING directly. Width 8 gives lift 170 and drag
        // 160, and WEST and EAST produce the same normal, since its components are made
        // non-negative.
        return CopycatWingValues.createWing(blockState.m_61143_(FACING), 8);
    }
}
