/*
 * Client-only listener on the mod bus that connects the ship bearing's screen and block-entity
 * renderer. It asks the model loader for three standalone models that the renderer draws as
 * partials. After baking, it wraps the block-state and inventory models of four copycat wing
 * blocks in copycat model cores. It also gives those blocks the copycat color handlers, using the
 * multi-state handler for the slab.
 */
package com.ixmeno.client;

import com.copycatsplus.copycats.content.copycat.block.CopycatBlockModelCore;
import com.copycatsplus.copycats.content.copycat.slab.CopycatMultiSlabModelCore;
import com.copycatsplus.copycats.content.copycat.stairs.CopycatStairsModelCore;
import com.copycatsplus.copycats.content.copycat.vertical_stairs.CopycatVerticalStairsModelCore;
import com.copycatsplus.copycats.foundation.copycat.ICopycatBlock;
import com.copycatsplus.copycats.foundation.copycat.model.CopycatModelCore;
import com.copycatsplus.copycats.foundation.copycat.multistate.IMultiStateCopycatBlock;
import com.ixmeno.IxmeNoMod;
import com.ixmeno.client.render.ShipBearingRenderer;
import com.ixmeno.content.bearing.ShipBearingScreen;
import com.ixmeno.registry.IxmeNoBlockEntities;
import com.ixmeno.registry.IxmeNoBlocks;
import com.ixmeno.registry.IxmeNoItems;
import com.ixmeno.registry.IxmeNoMenuTypes;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = IxmeNoMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class IxmeNoClient {
    /**
     * These three paths match the partial models built in ShipBearingRenderer. Registering them as
     * additional models is what gets them loaded and baked.
     */
    private static final ResourceLocation SHIP_BEARING_TOP_MODEL = ResourceLocation.fromNamespaceAndPath(IxmeNoMod.MOD_ID, "block/bearing/top");
    private static final ResourceLocation SHIP_BEARING_TOP_WOODEN_MODEL = ResourceLocation.fromNamespaceAndPath(IxmeNoMod.MOD_ID, "block/bearing/top_wooden");
    private static final ResourceLocation SHIP_BEARING_SHAFT_HALF_MODEL = ResourceLocation.fromNamespaceAndPath(IxmeNoMod.MOD_ID, "block/shaft_half");

    private IxmeNoClient() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The screen is bound inside enqueueWork, so the binding runs on the main thread rather
        // than alongside parallel mod setup.
        event.enqueueWork(() ->
                MenuScreens.m_96206_(IxmeNoMenuTypes.SHIP_BEARING.get(),
                        (menu, inventory, title) -> new ShipBearingScreen(menu, inventory, title))
        );
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(IxmeNoBlockEntities.SHIP_BEARING.get(), ShipBearingRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterAdditionalModels(ModelEvent.RegisterAdditional event) {
        event.register(SHIP_BEARING_TOP_MODEL);
        event.register(SHIP_BEARING_TOP_WOODEN_MODEL);
        event.register(SHIP_BEARING_SHAFT_HALF_MODEL);
    }

    @SubscribeEvent
    public static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        // The baked model map is edited in place. Entries are only replaced, never added.
        Map<ResourceLocation, BakedModel> models = event.getModels();

        // Each wing block is paired with the core that fits its shape: full block, multi-slab,
        // stairs and vertical stairs. Each call creates a new core instance, shared by that
        // block's states and its item.
        swapCopycatModels(
                models,
                IxmeNoBlocks.COPYCAT_WING_BLOCK.get(),
                IxmeNoItems.COPYCAT_WING_BLOCK_ITEM.get(),
                new CopycatBlockModelCore()
        );
        swapCopycatModels(
                models,
                IxmeNoBlocks.COPYCAT_WING_SLAB.get(),
                IxmeNoItems.COPYCAT_WING_SLAB_ITEM.get(),
                new CopycatMultiSlabModelCore()
        );
        swapCopycatModels(
                models,
                IxmeNoBlocks.COPYCAT_WING_STAIRS.get(),
                IxmeNoItems.COPYCAT_WING_STAIRS_ITEM.get(),
                new CopycatStairsModelCore()
        );
        swapCopycatModels(
                models,
                IxmeNoBlocks.COPYCAT_WING_VERTICAL_STAIRS.get(),
                IxmeNoItems.COPYCAT_WING_VERTICAL_STAIRS_ITEM.get(),
                new CopycatVerticalStairsModelCore()
        );
    }

    @SubscribeEvent
    public static void onRegisterBlockColors(RegisterColorHandlersEvent.Block event) {
        // The block, stairs and vertical stairs share the plain wrapped color handler.
        event.register(
                ICopycatBlock.wrappedColor(),
                IxmeNoBlocks.COPYCAT_WING_BLOCK.get(),
                IxmeNoBlocks.COPYCAT_WING_STAIRS.get(),
                IxmeNoBlocks.COPYCAT_WING_VERTICAL_STAIRS.get()
        );
        // The slab gets the multi-state handler, matching the multi-slab model core it is given.
        event.register(
                IMultiStateCopycatBlock.wrappedColor(),
                IxmeNoBlocks.COPYCAT_WING_SLAB.get()
        );
    }

    /**
     * Wraps the model of every block state and then the item's inventory model, all with the same
     * core.
     */
    private static void swapCopycatModels(Map<ResourceLocation, BakedModel> models, Block block, Item item, CopycatModelCore core) {
        for (ModelResourceLocation location : getAllBlockStateModelLocations(block)) {
            swap(models, location, original -> CopycatModelCore.createModel(original, core));
        }

        // The item's model location is its registry key with the inventory variant, in the form
        // namespace:path#inventory.
        swap(
                models,
                new ModelResourceLocation(item.m_204114_().m_205785_().m_135782_(), "inventory"),
                original -> CopycatModelCore.createModel(original, core)
        );
    }

    /**
     * Only replaces a model that already exists. A location missing from the map is skipped, so
     * the factory is never called with null.
     */
    private static void swap(Map<ResourceLocation, BakedModel> models, ModelResourceLocation location, Function<BakedModel, BakedModel> factory) {
        BakedModel original = models.get(location);
        if (original != null) {
            models.put(location, factory.apply(original));
        }
    }

    /**
     * Builds one model location per state in the block's state definition, each from the block's
     * registry key and that state. This is the same way block-state models are keyed in the baked
     * map.
     */
    private static List<ModelResourceLocation> getAllBlockStateModelLocations(Block block) {
        ResourceLocation key = block.m_204297_().m_205785_().m_135782_();
        return block.m_49965_()
                .m_61056_()
                .stream()
                .map(state -> BlockModelShaper.m_110889_(key, state))
                .toList();
    }
}
