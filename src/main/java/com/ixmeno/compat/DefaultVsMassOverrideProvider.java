/*
 * Supplies Valkyrien Skies with a flat block mass through a single enum instance: 0.0 for states
 * where m_60795_ holds and 100.0 for all others. It never gives a block type, and its priority is
 * one above Integer.MIN_VALUE.
 */
package com.ixmeno.compat;

import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.valkyrienskies.core.internal.world.chunks.VsiBlockType;
import org.valkyrienskies.mod.common.BlockStateInfoProvider;

public enum DefaultVsMassOverrideProvider implements BlockStateInfoProvider {
    INSTANCE;

    private static final double DEFAULT_BLOCK_MASS = 100.0;

    @Override
    public int getPriority() {
        return Integer.MIN_VALUE + 1;
    }

    @Override
    public @Nullable Double getBlockStateMass(final BlockState blockState) {
        return blockState.m_60795_() ? 0.0 : DEFAULT_BLOCK_MASS;
    }

    @Override
    public @Nullable VsiBlockType getBlockStateType(final BlockState blockState) {
        return null;
    }
}
