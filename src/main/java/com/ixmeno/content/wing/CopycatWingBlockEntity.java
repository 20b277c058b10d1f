/*
 * Block entity for the wing copycat blocks that use a single material, built with the COPYCAT_WING
 * registry type; the full, stairs and vertical stairs wing blocks name this class.
 */
package com.ixmeno.content.wing;

import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlockEntity;
import com.ixmeno.registry.IxmeNoBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CopycatWingBlockEntity extends CCCopycatBlockEntity {
    public CopycatWingBlockEntity(BlockPos pos, BlockState state) {
        super((BlockEntityType) IxmeNoBlockEntities.COPYCAT_WING.get(), pos, state);
    }
}
