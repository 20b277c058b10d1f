// Stand-in for Copycats+' multi-state copycat block.
package com.copycatsplus.copycats.foundation.copycat.multistate;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public interface IMultiStateCopycatBlock {
    /**
     * Always -1 here, while Copycats+ takes the tint from the material.
     */
    BlockColor WRAPPED_COLOR = (state, level, pos, tintIndex) -> -1;

    static BlockColor wrappedColor() {
        return WRAPPED_COLOR;
    }

    default IMultiStateCopycatBlockEntity getCopycatBlockEntity(BlockGetter level, BlockPos pos) {
        return level.m_7702_(pos) instanceof IMultiStateCopycatBlockEntity be ? be : null;
    }
}
