/*
 * A copycat stair that also acts as a wing, sharing the single-material COPYCAT_WING block entity
 * with the full and vertical stairs wings. The wing normal comes from
 * BlockUtils.getApparentDirection of the state, and width 8 selects the middle tier in
 * CopycatWingValues.
 */
package com.ixmeno.content.wing;

import com.copycatsplus.copycats.content.copycat.stairs.CopycatStairsBlock;
import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlockEntity;
import com.copycatsplus.copycats.foundation.copycat.ICopycatBlock;
import com.copycatsplus.copycats.foundation.copycat.ICopycatBlockEntity;
import com.copycatsplus.copycats.utility.BlockUtils;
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

public class CopycatWingStairsBlock extends CopycatStairsBlock implements WingBlock {
    public CopycatWingStairsBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public Class<CCCopycatBlockEntity> getBlockEntityClass() {
        // The value is cast through the raw Class, since a Class of the subclass cannot be
        // assigned to Class<CCCopycatBlockEntity> directly.
        return (Class<CCCopycatBlockEntity>) (Class) CopycatWingBlockEntity.class;
    }

    public BlockEntityType<? extends CCCopycatBlockEntity> getBlockEntityType() {
        return IxmeNoBlockEntities.COPYCAT_WING.get();
    }

    public boolean hidesNeighborFace(BlockGetter level, BlockPos pos, BlockState state, BlockState neighborState, Direction dir) {
        ICopycatBlockEntity be = this.getCopycatBlockEntity(level, pos);
        // Only a block entity that holds a custom material lets the shared copycat rule decide;
        // otherwise no neighbour face is hidden.
        if (be != null && be.hasCustomMaterial()) {
            return ICopycatBlock.hidesNeighborFace(level, pos, state, neighborState, dir);
        }
        return false;
    }

    @Nullable
    public Wing getWing(@Nullable Level level, @Nullable BlockPos pos, BlockState blockState) {
        // Width 8 gives lift 150+20 = 170 and drag 150+10 = 160. Whatever the sign of the apparent
        // direction, the normal ends up non-negative, so opposite directions give the same wing.
        return CopycatWingValues.createWing(BlockUtils.getApparentDirection(blockState), 8);
    }
}
