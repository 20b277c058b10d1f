// Stand-in for Copycats+' slab copycat: an AXIS property; it faces the positive end of its axis.
package com.copycatsplus.copycats.content.copycat.slab;

import com.copycatsplus.copycats.foundation.copycat.multistate.IMultiStateCopycatBlock;
import com.copycatsplus.copycats.foundation.copycat.multistate.MultiStateCopycatBlockEntity;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public abstract class CopycatSlabBlock extends Block implements IMultiStateCopycatBlock, IBE<MultiStateCopycatBlockEntity> {
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61365_;

    protected CopycatSlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS);
    }

    public Direction getApparentDirection(BlockState state) {
        return Direction.positive(state.m_61143_(AXIS));
    }
}
