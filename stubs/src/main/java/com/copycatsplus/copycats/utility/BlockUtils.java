// Stand-in for Copycats+' block helpers: a state's facing, else the positive end of its axis, else up.
package com.copycatsplus.copycats.utility;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class BlockUtils {
    public static Direction getApparentDirection(BlockState state) {
        if (state.m_61138_(BlockStateProperties.f_61372_))
            return state.m_61143_(BlockStateProperties.f_61372_);
        if (state.m_61138_(BlockStateProperties.f_61374_))
            return state.m_61143_(BlockStateProperties.f_61374_);
        if (state.m_61138_(BlockStateProperties.f_61365_))
            return Direction.positive(state.m_61143_(BlockStateProperties.f_61365_));
        return Direction.UP;
    }
}
