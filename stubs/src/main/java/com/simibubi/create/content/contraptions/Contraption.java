// Stand-in for Create's contraption: the assembled block states by position relative to the anchor.
package com.simibubi.create.content.contraptions;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Contraption {
    public AbstractContraptionEntity entity;
    public final BlockPos anchor;
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    /** Local positions of blocks with a moving interaction behaviour (Create's interactors). */
    public final Set<BlockPos> interactors = new HashSet<>();

    public Contraption(BlockPos anchor) {
        this.anchor = anchor;
    }

    public Map<BlockPos, BlockState> getBlocks() {
        return blocks;
    }

    /** Create stops the contraption's actors here; the stand-in has none. */
    public void stop(Level level) {
    }

    public void addBlocksToWorld(Level level) {
        blocks.forEach((local, state) -> level.m_46597_(anchor.m_7918_(local.m_123341_(), local.m_123342_(), local.m_123343_()), state));
    }
}
