// Stand-in for Sodium's (legacy package) face culling: a side is drawn when the neighbour there is air.
package me.jellysquid.mods.sodium.client.render.chunk.compile.pipeline;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class BlockOcclusionCache {
    public boolean shouldDrawSide(BlockState selfState, BlockGetter view, BlockPos pos, Direction facing) {
        return view.m_8055_(pos.m_121945_(facing)).m_60795_();
    }
}
