// Stand-in for Minecraft's state-to-model location: properties by name, "name=value" joined by commas.
package net.minecraft.client.renderer.block;

import java.util.stream.Collectors;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockModelShaper {
    public static ModelResourceLocation m_110889_(ResourceLocation id, BlockState state) {
        // Each value is written with toString here, where Minecraft uses the property's own name
        // for the value.
        return new ModelResourceLocation(id, state.m_61148_().entrySet().stream()
            .map(e -> e.getKey().getName() + "=" + e.getValue()).collect(Collectors.joining(",")));
    }
}
