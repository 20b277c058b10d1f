/*
 * Boots the mod and checks what it registers: the exact block, item and block entity lists, the
 * menu type, the creative tab, the Valkyrien Skies mass provider and one physics tick listener.
 * Client setup is checked for the bearing screen, renderer, extra models and block colours, and
 * every wing block state must bake to a model wrapped by the matching copycat core. A last test
 * reads the main source tree as text and requires that each translation key and texture it names
 * is shipped.
 */
package com.ixmeno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.copycatsplus.copycats.content.copycat.block.CopycatBlockModelCore;
import com.copycatsplus.copycats.content.copycat.slab.CopycatMultiSlabModelCore;
import com.copycatsplus.copycats.content.copycat.stairs.CopycatStairsModelCore;
import com.copycatsplus.copycats.content.copycat.vertical_stairs.CopycatVerticalStairsModelCore;
import com.copycatsplus.copycats.foundation.copycat.ICopycatBlock;
import com.copycatsplus.copycats.foundation.copycat.model.CopycatModelCore;
import com.copycatsplus.copycats.foundation.copycat.multistate.IMultiStateCopycatBlock;
import com.ixmeno.client.render.ShipBearingRenderer;
import com.ixmeno.compat.VsPhysicsQueue;
import com.ixmeno.content.bearing.ShipBearingBlockEntity;
import com.ixmeno.content.bearing.ShipBearingMenu;
import com.ixmeno.content.bearing.ShipBearingScreen;
import com.ixmeno.content.wing.CopycatWingBlockEntity;
import com.ixmeno.content.wing.CopycatWingMultiStateBlockEntity;
import com.ixmeno.registry.IxmeNoBlockEntities;
import com.ixmeno.registry.IxmeNoBlocks;
import com.ixmeno.registry.IxmeNoMenuTypes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.loading.ModLauncher;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.valkyrienskies.mod.api.ValkyrienSkies;
import org.valkyrienskies.mod.common.BlockStateInfo;

class ModLoadTest {
    /**
     * Order matters: the registry key lists and the tab's display items are compared to this list
     * with exact list equality, so an extra, missing or reordered entry fails.
     */
    private static final List<String> NAMES = List.of("ship_bearing", "copycat_wing_block", "copycat_wing_slab", "copycat_wing_stairs", "copycat_wing_vertical_stairs");

    @Test
    void modLoadRegistersEverything() {
        Host.boot();
        List<String> ids = NAMES.stream().map(n -> "ixmeno:" + n).toList();
        assertEquals(ids, ForgeRegistries.BLOCKS.keySet().stream().map(Object::toString).toList());
        assertEquals(ids, ForgeRegistries.ITEMS.keySet().stream().map(Object::toString).toList());
        assertEquals(List.of("ixmeno:ship_bearing", "ixmeno:copycat_wing", "ixmeno:copycat_wing_multi_state"),
            ForgeRegistries.BLOCK_ENTITY_TYPES.keySet().stream().map(Object::toString).toList());
        assertSame(IxmeNoMenuTypes.SHIP_BEARING.get(), ForgeRegistries.MENU_TYPES.get(new ResourceLocation("ixmeno", "ship_bearing")));
        CreativeModeTab tab = Registries.CREATIVE_MODE_TABS.get(new ResourceLocation("ixmeno", "main"));
        assertEquals("itemGroup.ixmeno.main", tab.m_40786_().getString());
        assertEquals("block.ixmeno.ship_bearing", tab.m_40787_().m_41720_().m_5524_());
        assertEquals(NAMES.stream().map(n -> "block.ixmeno." + n).toList(), tab.getDisplayItems().stream().map(s -> s.m_41720_().m_5524_()).toList());
        assertNotNull(BlockStateInfo.INSTANCE.getREGISTRY().get(new ResourceLocation("ixmeno", "default_mass_override")));
        // Calling init twice must still leave one physics tick listener, so repeat calls add
        // nothing.
        VsPhysicsQueue.init();
        VsPhysicsQueue.init();
        assertEquals(1, ValkyrienSkies.api().getPhysTickEvent().listeners.size());

        // Each block entity type builds the entity of its blocks.
        ServerLevel level = new ServerLevel();
        // The slab gets the multi-state wing entity, while the vertical stairs gets the
        // single-state one.
        level.m_46597_(BlockPos.ZERO, IxmeNoBlocks.COPYCAT_WING_SLAB.get().m_49966_());
        level.m_46597_(BlockPos.ZERO.m_7494_(), IxmeNoBlocks.COPYCAT_WING_VERTICAL_STAIRS.get().m_49966_());
        assertInstanceOf(CopycatWingMultiStateBlockEntity.class, level.m_7702_(BlockPos.ZERO));
        assertInstanceOf(CopycatWingBlockEntity.class, level.m_7702_(BlockPos.ZERO.m_7494_()));
    }

    @Test
    void clientSetupRegistersScreenRendererModelsAndColours() {
        ModLauncher host = Host.boot();
        ShipBearingBlockEntity be = Host.bearing(new ServerLevel(), BlockPos.ZERO, net.minecraft.core.Direction.UP);
        Player player = new Player(be.m_58904_());
        ShipBearingMenu menu = new ShipBearingMenu(1, player.m_150109_(), BlockPos.ZERO);
        // Creating a screen from the registered menu type must give the bearing screen, so a menu
        // type with no screen fails here.
        assertInstanceOf(ShipBearingScreen.class, MenuScreens.create(IxmeNoMenuTypes.SHIP_BEARING.get(), menu, player.m_150109_(), Component.m_237119_()));
        assertInstanceOf(ShipBearingRenderer.class, host.renderers.blockEntityRenderers.get(IxmeNoBlockEntities.SHIP_BEARING.get())
            .m_173570_(new BlockEntityRendererProvider.Context()));
        // The extra models are compared as an ordered list, so the registration order is fixed
        // too.
        assertEquals(List.of("ixmeno:block/bearing/top", "ixmeno:block/bearing/top_wooden", "ixmeno:block/shaft_half"),
            host.additionalModels.models.stream().map(Object::toString).toList());
        // The slab uses the multi-state copycat colour, and the other three wings use the
        // single-state one.
        Map<Block, ?> colors = host.blockColors.colors;
        assertSame(IMultiStateCopycatBlock.wrappedColor(), colors.get(IxmeNoBlocks.COPYCAT_WING_SLAB.get()));
        for (Block block : List.of(IxmeNoBlocks.COPYCAT_WING_BLOCK.get(), IxmeNoBlocks.COPYCAT_WING_STAIRS.get(), IxmeNoBlocks.COPYCAT_WING_VERTICAL_STAIRS.get()))
            assertSame(ICopycatBlock.wrappedColor(), colors.get(block));
    }

    @Test
    void everyWingModelIsWrappedByItsCore() {
        Map<ResourceLocation, BakedModel> models = Host.boot().bakingResult.getModels();
        Map<String, Class<?>> cores = Map.of("copycat_wing_block", CopycatBlockModelCore.class, "copycat_wing_slab", CopycatMultiSlabModelCore.class,
            "copycat_wing_stairs", CopycatStairsModelCore.class, "copycat_wing_vertical_stairs", CopycatVerticalStairsModelCore.class);
        cores.forEach((name, core) -> {
            ResourceLocation id = new ResourceLocation("ixmeno", name);
            Block block = ForgeRegistries.BLOCKS.get(id);
            // Keys that are the bare id or start with id + "#" must number one more than the
            // block's states, which leaves room for one variant per state plus the inventory model
            // and nothing extra.
            assertEquals(block.m_49965_().m_61056_().size() + 1, models.keySet().stream().filter(id::equals).count() + models.keySet().stream()
                .filter(l -> l.toString().startsWith(id + "#")).count());
            for (BlockState state : block.m_49965_().m_61056_())
                assertInstanceOf(core, ((CopycatModelCore.Wrapped) models.get(BlockModelShaper.m_110889_(id, state))).core());
            assertInstanceOf(core, ((CopycatModelCore.Wrapped) models.get(new ModelResourceLocation(id, "inventory"))).core());
        });
        // The bearing's item model is not wrapped and stays a plain JSON model.
        assertInstanceOf(ModLauncher.JsonModel.class, models.get(new ModelResourceLocation(new ResourceLocation("ixmeno", "ship_bearing"), "inventory")));
    }

    @Test
    void everyTextureAndTranslationKeyTheCodeNamesIsShipped() throws Exception {
        String lang = Files.readString(Path.of("src/main/resources/assets/ixmeno/lang/en_us.json"));
        // Captures a quoted key that begins with gui, tooltip or itemGroup followed by ".ixmeno";
        // a literal "tooltip.ixmeno.speed" in source would require the line
        // "tooltip.ixmeno.speed": in the language file.
        Pattern key = Pattern.compile("\"((?:gui|tooltip|itemGroup)\\.ixmeno[\\w.]*)\"");
        // Matches a namespace and path pair written as "ixmeno", "textures/...", and the captured
        // path must resolve on the classpath under assets/ixmeno.
        Pattern texture = Pattern.compile("\"ixmeno\", \"(textures/[\\w/.-]+)\"");
        int keys = 0, textures = 0;
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                String source = Files.readString(file);
                for (Matcher m = key.matcher(source); m.find(); keys++)
                    assertTrue(lang.contains("\"" + m.group(1) + "\":"), m.group(1));
                for (Matcher m = texture.matcher(source); m.find(); textures++)
                    assertNotNull(getClass().getClassLoader().getResource("assets/ixmeno/" + m.group(1)), m.group(1));
            }
        }
        // The minimum key count and exact texture count make the test fail if a pattern stops
        // matching the source, rather than passing with nothing checked.
        assertTrue(keys >= 20 && textures == 7, keys + " keys, " + textures + " textures");
        // Block names are checked on their own because block.ixmeno keys are not matched by the
        // source scan.
        for (String name : NAMES)
            assertTrue(lang.contains("\"block.ixmeno." + name + "\":"), name);
    }
}
