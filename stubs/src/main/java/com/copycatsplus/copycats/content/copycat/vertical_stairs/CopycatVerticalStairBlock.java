// Stand-in for Copycats+' vertical stairs copycat: a horizontal FACING.
package com.copycatsplus.copycats.content.copycat.vertical_stairs;

import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlockEntity;
import com.copycatsplus.copycats.foundation.copycat.ICopycatBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class CopycatVerticalStairBlock extends Block implements ICopycatBlock, IBE<CCCopycatBlockEntity> {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    protected CopycatVerticalStairBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }
}
