/*
 * Draws the ship bearing block entity in two parts. For the shaft, a level without Flywheel
 * visualization support uses the kinetic base renderer, which gets its model from getRotatedModel.
 * A supporting level draws the half shaft directly, turned with the usual kinetic transform. A top
 * model, wooden or plain, is always drawn, turned by the bearing's interpolated angle about the
 * facing axis and then oriented toward the facing. The top is lit by the brightest block and sky
 * light taken from the given light and the bearing's own, front and upper positions.
 */
package com.ixmeno.client.render;

import com.ixmeno.IxmeNoMod;
import com.ixmeno.content.bearing.ShipBearingBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.contraptions.bearing.BearingBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class ShipBearingRenderer<T extends ShipBearingBlockEntity> extends KineticBlockEntityRenderer<T> {
    /**
     * These partials load only because IxmeNoClient registers the same paths as additional models.
     */
    private static final PartialModel SHIP_BEARING_TOP = PartialModel.of(ResourceLocation.fromNamespaceAndPath(IxmeNoMod.MOD_ID, "block/bearing/top"));
    private static final PartialModel SHIP_BEARING_TOP_WOODEN = PartialModel.of(ResourceLocation.fromNamespaceAndPath(IxmeNoMod.MOD_ID, "block/bearing/top_wooden"));
    private static final PartialModel SHIP_BEARING_SHAFT_HALF = PartialModel.of(ResourceLocation.fromNamespaceAndPath(IxmeNoMod.MOD_ID, "block/shaft_half"));

    public ShipBearingRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected void renderSafe(T blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        BlockState state = blockEntity.m_58900_();
        Direction facing = state.m_61143_(BlockStateProperties.f_61372_);
        // A null level counts as not supporting visualization, so the base renderer draws the
        // shaft.
        boolean supportsVisualization = blockEntity.m_58904_() != null
                && VisualizationManager.supportsVisualization(blockEntity.m_58904_());

        if (!supportsVisualization) {
            super.renderSafe(blockEntity, partialTicks, poseStack, buffer, light, overlay);
        } else {
            // Draws the half-shaft partial here with the given light, since this branch skips the
            // base renderer.
            renderShaftFallback(blockEntity, state, poseStack, buffer, light);
        }

        // The block entity's wooden-top flag chooses which of the two top partials is drawn.
        PartialModel topModel = blockEntity.isWoodenTop() ? SHIP_BEARING_TOP_WOODEN : SHIP_BEARING_TOP;

        SuperByteBuffer topBuffer = CachedBuffers.partial(topModel, state);

        // Starts from the light passed in. That value is used alone when the level is null.
        int topLight = light;
        if (blockEntity.m_58904_() != null) {
            int selfLight = LevelRenderer.m_109541_(blockEntity.m_58904_(), blockEntity.m_58899_());
            // Samples the neighbor in front of the facing and the one above. The top can then stay
            // lit even when the bearing's own position is dark.
            int faceLight = LevelRenderer.m_109541_(blockEntity.m_58904_(), blockEntity.m_58899_().m_121945_(facing));
            int upLight = LevelRenderer.m_109541_(blockEntity.m_58904_(), blockEntity.m_58899_().m_7494_());
            topLight = maxPackedLight(light, selfLight, faceLight, upLight);
        }

        // The angle arrives in degrees and is converted to radians. For example, 90 becomes 90 /
        // 180 × π = π/2.
        float interpolatedAngle = blockEntity.getInterpolatedAngle(partialTicks - 1.0f);
        kineticRotationTransform(topBuffer, blockEntity, facing.m_122434_(), interpolatedAngle / 180f * (float) Math.PI, topLight);
        // Only horizontal facings get this turn about the vertical axis, by the horizontal angle
        // of the opposite direction. Up and down facings skip it.
        if (facing.m_122434_().m_122479_()) {
            topBuffer.rotateCentered(AngleHelper.rad(AngleHelper.horizontalAngle(facing.m_122424_())), Direction.UP);
        }
        // Then tilts about the east axis by −90 minus the facing's vertical angle, converted from
        // degrees.
        topBuffer.rotateCentered(AngleHelper.rad(-90 - AngleHelper.verticalAngle(facing)), Direction.EAST);
        // The combined top light is set again after the transforms, so it is the light used when
        // drawing.
        topBuffer.light(topLight);
        topBuffer.renderInto(poseStack, buffer.m_6299_(RenderType.m_110451_()));
    }

    private void renderShaftFallback(T blockEntity, BlockState state, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // The half shaft points opposite the facing, toward the bearing's input side.
        Direction shaftDirection = state.m_61143_(BearingBlock.FACING).m_122424_();
        SuperByteBuffer shaftBuffer = CachedBuffers.partialFacing(SHIP_BEARING_SHAFT_HALF, state, shaftDirection);
        standardKineticRotationTransform(shaftBuffer, blockEntity, light);
        shaftBuffer.light(light);
        shaftBuffer.renderInto(poseStack, buffer.m_6299_(RenderType.m_110451_()));
    }

    /**
     * Used by the base kinetic renderer when visualization is unsupported. It returns the same
     * half shaft that renderShaftFallback draws.
     */
    @Override
    protected SuperByteBuffer getRotatedModel(T blockEntity, BlockState state) {
        Direction shaftDirection = state.m_61143_(BearingBlock.FACING).m_122424_();
        return CachedBuffers.partialFacing(SHIP_BEARING_SHAFT_HALF, state, shaftDirection);
    }

    // Takes the brightest block and sky light separately across the packed light values.
    private static int maxPackedLight(int light, int selfLight, int faceLight, int upLight) {
        // Each channel is unpacked, maxed on its own and repacked. For example, (block 3, sky 15)
        // and (block 12, sky 0) give block 12, sky 15, which is brighter than either input.
        int block = Math.max(
                Math.max(LightTexture.m_109883_(light), LightTexture.m_109883_(selfLight)),
                Math.max(LightTexture.m_109883_(faceLight), LightTexture.m_109883_(upLight))
        );
        int sky = Math.max(
                Math.max(LightTexture.m_109894_(light), LightTexture.m_109894_(selfLight)),
                Math.max(LightTexture.m_109894_(faceLight), LightTexture.m_109894_(upLight))
        );
        return LightTexture.m_109885_(block, sky);
    }

}
