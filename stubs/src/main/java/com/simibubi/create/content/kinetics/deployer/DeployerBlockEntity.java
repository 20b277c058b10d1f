// Stand-in for Create's deployer: a virtual (ponder/contraption-drawn) deployer keeps its hand
// retracted, a real one reaches out by its extension.
package com.simibubi.create.content.kinetics.deployer;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class DeployerBlockEntity extends KineticBlockEntity {
    public float extension = 1f;

    public DeployerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public float getHandOffset(float partialTicks) {
        if (isVirtual())
            return 0f;
        return extension;
    }
}
