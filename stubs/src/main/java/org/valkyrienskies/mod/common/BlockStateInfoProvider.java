// Stand-in for Valkyrien Skies' block info provider.
package org.valkyrienskies.mod.common;

import net.minecraft.world.level.block.state.BlockState;

import org.valkyrienskies.core.internal.world.chunks.VsiBlockType;

public interface BlockStateInfoProvider {
    int getPriority();

    Double getBlockStateMass(BlockState blockState);

    VsiBlockType getBlockStateType(BlockState blockState);
}
