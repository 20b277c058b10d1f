// Stand-in for Valkyrien Skies' wing block.
package org.valkyrienskies.mod.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.valkyrienskies.core.api.ships.Wing;

public interface WingBlock {
    Wing getWing(Level level, BlockPos pos, BlockState blockState);
}
