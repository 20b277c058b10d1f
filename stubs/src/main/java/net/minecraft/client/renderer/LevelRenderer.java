// Stand-in for Minecraft's level renderer: the packed light the level holds for a position.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class LevelRenderer {
    public static int m_109541_(Level level, BlockPos pos) {
        return level.light.getOrDefault(pos, 0);
    }
}
