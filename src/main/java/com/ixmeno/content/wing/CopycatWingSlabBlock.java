/*
 * A copycat slab that also acts as a wing, keeping all slab behaviour from its parent and pairing
 * with the multi-state wing block entity. getWing takes the inherited apparent direction of the
 * state and asks CopycatWingValues for a width-4 wing, which is the weakest tier.
 */
package com.ixmeno.content.wing;

import com.copycatsplus.copycats.content.copycat.slab.CopycatSlabBlock;
import com.copycatsplus.copycats.foundation.copycat.ICopycatBlock;
import com.copycatsplus.copycats.foundation.copycat.multistate.IMultiStateCopycatBlockEntity;
import com.copycatsplus.copycats.foundation.copycat.multistate.MultiStateCopycatBlockEntity;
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

public class CopycatWingSlabBlock extends CopycatSlabBlock implements WingBlock {
    public CopycatWingSlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public Class<MultiStateCopycatBlockEntity> getBlockEntityClass() {
        // The raw Class cast turns Class<CopycatWingMultiStateBlockEntity> into
        // Class<MultiStateCopycatBlockEntity>, which generics alone would reject.
        return (Class<MultiStateCopycatBlockEntity>) (Class) CopycatWingMultiStateBlockEntity.class;
    }

    public BlockEntityType<? extends MultiStateCopycatBlockEntity> getBlockEntityType() {
        return IxmeNoBlockEntities.COPYCAT_WING_MULTI_STATE.get();
    }

    public boolean hidesNeighborFace(BlockGetter level, BlockPos pos, BlockState state, BlockState neighborState, Direction dir) {
        IMultiStateCopycatBlockEntity be = this.getCopycatBlockEntity(level, pos);
        // The multi-state entity is checked for custom material; with none, or with no entity at
        // the position, no neighbour face is hidden.
        if (be != null && be.hasCustomMaterial()) {
            return ICopycatBlock.hidesNeighborFace(level, pos, state, neighborState, dir);
        }
        return false;
    }

    @Nullable
    public Wing getWing(@Nullable Level level, @Nullable BlockPos pos, BlockState blockState) {
        // Width 4 maps to the base values, lift 150 and drag 150. Level and pos are ignored, and a
        // wing is always returned.
        return CopycatWingValues.createWing(getApparentDirection(blockState), 4);
    }
}
