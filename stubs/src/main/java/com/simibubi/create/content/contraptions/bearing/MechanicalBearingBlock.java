// Stand-in for Create's mechanical bearing block.
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.state.BlockBehaviour;

public abstract class MechanicalBearingBlock extends BearingBlock implements IBE<MechanicalBearingBlockEntity> {
    protected MechanicalBearingBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
