// Stand-in for Create's kinetic renderer: draws the rotated model into the solid layer.
package com.simibubi.create.content.kinetics.base;

import com.mojang.blaze3d.vertex.PoseStack;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntityRenderer<T extends KineticBlockEntity> implements BlockEntityRenderer<T> {
    public KineticBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(T blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        renderSafe(blockEntity, partialTicks, poseStack, buffer, light, overlay);
    }

    protected void renderSafe(T blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        SuperByteBuffer model = getRotatedModel(blockEntity, blockEntity.m_58900_());
        standardKineticRotationTransform(model, blockEntity, light).renderInto(poseStack, buffer.m_6299_(RenderType.m_110451_()));
    }

    protected SuperByteBuffer getRotatedModel(T blockEntity, BlockState state) {
        return new SuperByteBuffer(null, state, null);
    }

    public static SuperByteBuffer standardKineticRotationTransform(SuperByteBuffer buffer, KineticBlockEntity be, int light) {
        BlockState state = be.m_58900_();
        Direction.Axis axis = state.m_61138_(DirectionalKineticBlock.FACING) ? state.m_61143_(DirectionalKineticBlock.FACING).m_122434_() : Direction.Axis.Y;
        // Passes a fixed angle of 0, so the model is never turned, while Create derives the angle
        // from game time and the block entity's speed.
        return kineticRotationTransform(buffer, be, axis, 0, light);
    }

    public static SuperByteBuffer kineticRotationTransform(SuperByteBuffer buffer, KineticBlockEntity be, Direction.Axis axis, float angle, int light) {
        return buffer.rotateCentered(angle, Direction.positive(axis)).light(light);
    }
}
