// Stand-in for Copycats+' copycat block entity: one material, none at first.
package com.copycatsplus.copycats.foundation.copycat;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class CCCopycatBlockEntity extends BlockEntity implements ICopycatBlockEntity {
    private BlockState material;

    public CCCopycatBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public void setMaterial(BlockState material) {
        this.material = material;
    }

    @Override
    public boolean hasCustomMaterial() {
        return material != null;
    }
}
