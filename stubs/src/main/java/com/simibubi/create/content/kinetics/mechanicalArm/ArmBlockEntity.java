// Stand-in for Create's mechanical arm: picks the first valid input, then the first valid output.
package com.simibubi.create.content.kinetics.mechanicalArm;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ArmBlockEntity extends KineticBlockEntity {
    public final List<ArmInteractionPoint> inputs = new ArrayList<>();
    public final List<ArmInteractionPoint> outputs = new ArrayList<>();
    public ArmInteractionPoint chosen;
    boolean updateInteractionPoints;

    public ArmBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public static int getRange() {
        // Fixed at 5 here, while Create reads the arm's range from its server config.
        return 5;
    }

    public boolean isUpdatingInteractionPoints() {
        return updateInteractionPoints;
    }

    /**
     * Takes the first valid input without regard to the arm's selection mode, which Create
     * applies.
     */
    public void searchForItem() {
        chosen = null;
        for (ArmInteractionPoint point : inputs)
            if (point.isValid()) {
                chosen = point;
                return;
            }
    }

    public void searchForDestination() {
        chosen = null;
        for (ArmInteractionPoint point : outputs)
            if (point.isValid()) {
                chosen = point;
                return;
            }
    }

    @Override
    public void lazyTick() {
    }
}
