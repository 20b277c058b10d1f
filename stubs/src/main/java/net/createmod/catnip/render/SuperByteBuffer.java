// Stand-in for Catnip's transformable model buffer: records its transforms and light, and renders
// itself into the vertex consumer as one recorded draw.
package net.createmod.catnip.render;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class SuperByteBuffer {
    public final PartialModel model;
    public final BlockState state;
    public final Direction facing;
    public final List<String> rotations = new ArrayList<>();
    public int light;

    public SuperByteBuffer(PartialModel model, BlockState state, Direction facing) {
        this.model = model;
        this.state = state;
        this.facing = facing;
    }

    public SuperByteBuffer rotateCentered(float radians, Direction axis) {
        // Only logs the axis and angle. No vertex is rotated.
        rotations.add(axis + ":" + radians);
        return this;
    }

    public SuperByteBuffer light(int light) {
        this.light = light;
        return this;
    }

    public void renderInto(PoseStack poseStack, VertexConsumer consumer) {
        // Adds this buffer to the consumer's record instead of writing vertices.
        consumer.drawn.add(this);
    }
}
