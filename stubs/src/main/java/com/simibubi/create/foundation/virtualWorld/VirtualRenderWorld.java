// Stand-in for Create's virtual world that contraption blocks are drawn from.
package com.simibubi.create.foundation.virtualWorld;

import java.util.Collection;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class VirtualRenderWorld extends Level {
    public final Level level;

    public VirtualRenderWorld(Level level) {
        super(true);
        this.level = level;
    }

    public void setBlockEntities(Collection<BlockEntity> blockEntities) {
        blockEntities.forEach(be -> this.blockEntities.put(be.m_58899_(), be));
    }
}
