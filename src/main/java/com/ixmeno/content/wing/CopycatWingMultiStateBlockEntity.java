/*
 * Block entity for the wing slab, built with the COPYCAT_WING_MULTI_STATE registry type and
 * extending the multi-state copycat entity rather than the single-material one the other wing
 * blocks share.
 */
package com.ixmeno.content.wing;

import com.copycatsplus.copycats.foundation.copycat.multistate.MultiStateCopycatBlockEntity;
import com.ixmeno.registry.IxmeNoBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CopycatWingMultiStateBlockEntity extends MultiStateCopycatBlockEntity {
    public CopycatWingMultiStateBlockEntity(BlockPos pos, BlockState state) {
        super((BlockEntityType) IxmeNoBlockEntities.COPYCAT_WING_MULTI_STATE.get(), pos, state);
    }
}
