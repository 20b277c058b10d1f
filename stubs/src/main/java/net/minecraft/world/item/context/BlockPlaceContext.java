// Stand-in for Minecraft's placement context: where a block goes and where the player looks.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public record BlockPlaceContext(Level level, BlockPos pos, Direction lookDirection) {
    public Direction m_7820_() {
        return lookDirection;
    }
}
