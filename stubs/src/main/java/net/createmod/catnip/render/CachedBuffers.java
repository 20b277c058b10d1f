// Stand-in for Catnip's buffer cache: a fresh recording buffer for the model each time.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public final class CachedBuffers {
    public static SuperByteBuffer partial(PartialModel model, BlockState state) {
        return new SuperByteBuffer(model, state, null);
    }

    public static SuperByteBuffer partialFacing(PartialModel model, BlockState state, Direction facing) {
        return new SuperByteBuffer(model, state, facing);
    }
}
