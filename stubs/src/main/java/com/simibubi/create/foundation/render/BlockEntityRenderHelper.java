// Stand-in for Create's contraption block entity rendering: the stand-in host draws none of them.
package com.simibubi.create.foundation.render;

import java.util.BitSet;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.joml.Matrix4f;

public final class BlockEntityRenderHelper {
    /**
     * Empty here, so nothing is drawn, while Create renders each listed block entity.
     */
    public static void renderBlockEntities(List<BlockEntity> blockEntities, BitSet noTileEntity, BitSet hasSpecialRenderer,
            VirtualRenderWorld renderWorld, Level level, PoseStack ms, Matrix4f lightTransform, MultiBufferSource buffer, float pt) {
    }
}
