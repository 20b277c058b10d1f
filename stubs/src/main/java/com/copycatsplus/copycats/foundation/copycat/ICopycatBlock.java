// Stand-in for Copycats+' copycat block: a face is hidden toward any non-air neighbour; the tint
// is the material's.
package com.copycatsplus.copycats.foundation.copycat;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public interface ICopycatBlock {
    BlockColor WRAPPED_COLOR = (state, level, pos, tintIndex) -> -1;

    static boolean hidesNeighborFace(BlockGetter level, BlockPos pos, BlockState state, BlockState neighborState, Direction dir) {
        return !neighborState.m_60795_();
    }

    static BlockColor wrappedColor() {
        return WRAPPED_COLOR;
    }

    default ICopycatBlockEntity getCopycatBlockEntity(BlockGetter level, BlockPos pos) {
        return level.m_7702_(pos) instanceof ICopycatBlockEntity be ? be : null;
    }
}
