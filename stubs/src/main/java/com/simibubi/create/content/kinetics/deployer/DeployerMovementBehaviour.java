// Stand-in for Create's deployer actor: counts visits, draws into the solid layer, makes a visual.
package com.simibubi.create.content.kinetics.deployer;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ActorVisual;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;

public class DeployerMovementBehaviour {
    public void visitNewPosition(MovementContext context, BlockPos pos) {
        // Only counts visits in the context's data, unlike Create's deployer, which uses its held
        // item on the block it reaches.
        context.data.m_128405_("Visits", context.data.m_128451_("Visits") + 1);
    }

    public void renderInContraption(MovementContext context, VirtualRenderWorld renderWorld, ContraptionMatrices matrices, MultiBufferSource buffer) {
        // Records the context in the solid buffer instead of drawing the deployer's pole and hand
        // as Create does.
        buffer.m_6299_(RenderType.m_110451_()).drawn.add(context);
    }

    public ActorVisual createVisual(VisualizationContext visualizationContext, VirtualRenderWorld renderWorld, MovementContext context) {
        return new ActorVisual(context);
    }
}
