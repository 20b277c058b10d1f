// Stand-in for Copycats+' full copycat block.
package com.copycatsplus.copycats.content.copycat.block;

import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlockEntity;
import com.copycatsplus.copycats.foundation.copycat.ICopycatBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class CopycatBlockBlock extends Block implements ICopycatBlock, IBE<CCCopycatBlockEntity> {
    protected CopycatBlockBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
