// Stand-in for Copycats+' multi-state copycat entity: a material per part, none at first.
package com.copycatsplus.copycats.foundation.copycat.multistate;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class MultiStateCopycatBlockEntity extends BlockEntity implements IMultiStateCopycatBlockEntity {
    private final Map<String, BlockState> materials = new HashMap<>();

    public MultiStateCopycatBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public void setMaterial(String part, BlockState material) {
        materials.put(part, material);
    }

    @Override
    public boolean hasCustomMaterial() {
        return !materials.isEmpty();
    }
}
