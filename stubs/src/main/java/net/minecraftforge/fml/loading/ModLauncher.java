// Stand-in for Forge's mod loading (not Forge code): finds the mod beside its META-INF/mods.toml,
// constructs its @Mod class with a loading context, posts a registry event for each registry (blocks
// before items, then block entity types, menus and creative tabs), and on the physical client registers
// the mod's client @Mod.EventBusSubscriber classes on the mod bus and posts the client setup events.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.copycatsplus.copycats.foundation.copycat.ICopycatBlock;
import com.copycatsplus.copycats.foundation.copycat.model.CopycatModelCore;
import com.copycatsplus.copycats.foundation.copycat.multistate.IMultiStateCopycatBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.valkyrienskies.mod.common.BlockStateInfo;

public final class ModLauncher {
    private static ModLauncher launched;
    public final IEventBus modBus = new IEventBus();
    public final List<Object> mods = new ArrayList<>();
    public final FMLClientSetupEvent clientSetup = new FMLClientSetupEvent();
    public final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
    public final ModelEvent.RegisterAdditional additionalModels = new ModelEvent.RegisterAdditional();
    public final ModelEvent.ModifyBakingResult bakingResult = new ModelEvent.ModifyBakingResult(new LinkedHashMap<>());
    public final RegisterColorHandlersEvent.Block blockColors = new RegisterColorHandlersEvent.Block();

    /** Loads the mods on the classpath once per process, as the game does. */
    public static synchronized ModLauncher launch() throws Exception {
        if (launched == null) {
            launched = new ModLauncher();
            launched.load();
        }
        return launched;
    }

    private void load() throws Exception {
        List<Class<?>> modClasses = new ArrayList<>(), subscribers = new ArrayList<>();
        for (URL modsToml : java.util.Collections.list(ModLauncher.class.getClassLoader().getResources("META-INF/mods.toml")))
            scan(modsToml, modClasses, subscribers);
        for (Class<?> modClass : modClasses)
            mods.add(modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus)));
        // Only these five registries get a RegisterEvent, in this order, so a DeferredRegister for
        // any other registry never creates its entries; Forge posts one for every registry.
        for (Registry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES,
                ForgeRegistries.MENU_TYPES, Registries.CREATIVE_MODE_TABS))
            modBus.post(new RegisterEvent(registry));
        for (Class<?> subscriber : subscribers) {
            Mod.EventBusSubscriber info = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            // Only MOD-bus subscribers whose sides include CLIENT are registered, as if always on
            // the client; Forge also registers FORGE-bus subscribers on its game event bus, which
            // never happens here.
            if (info.bus() == Mod.EventBusSubscriber.Bus.MOD && Arrays.asList(info.value()).contains(Dist.CLIENT))
                modBus.register(subscriber);
        }
        modBus.post(clientSetup).queued.forEach(Runnable::run);
        modBus.post(renderers);
        modBus.post(additionalModels);
        bakeModels(bakingResult.getModels());
        modBus.post(bakingResult);
        modBus.post(blockColors);
    }

    /** Reads the class files beside mods.toml with ASM, so only annotated classes are loaded. */
    private static void scan(URL modsToml, List<Class<?>> modClasses, List<Class<?>> subscribers) throws Exception {
        Path root = modsToml.getProtocol().equals("jar")
            ? FileSystems.newFileSystem(Path.of(modsToml.getPath().substring(5, modsToml.getPath().indexOf('!')))).getPath("/")
            : Path.of(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                List<String> found = new ArrayList<>();
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        found.add(descriptor);
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
                if (found.contains("Lnet/minecraftforge/fml/common/Mod;"))
                    modClasses.add(Class.forName(reader.getClassName().replace('/', '.')));
                if (found.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;"))
                    subscribers.add(Class.forName(reader.getClassName().replace('/', '.')));
            }
        }
    }

    /** One model per state of each block with a blockstate file, per item model and per additional model. */
    private void bakeModels(Map<ResourceLocation, BakedModel> models) {
        // Unlike the game, which bakes each model from its JSON, every entry here is a JsonModel
        // holding only its id, and an id whose file is absent gets no entry at all.
        for (ResourceLocation id : ForgeRegistries.BLOCKS.keySet())
            if (exists(id, "blockstates/%s.json"))
                for (BlockState state : ForgeRegistries.BLOCKS.get(id).m_49965_().m_61056_())
                    models.put(BlockModelShaper.m_110889_(id, state), new JsonModel(id));
        for (ResourceLocation id : ForgeRegistries.ITEMS.keySet())
            if (exists(id, "models/item/%s.json"))
                models.put(new ModelResourceLocation(id, "inventory"), new JsonModel(id));
        for (ResourceLocation id : additionalModels.models)
            if (exists(id, "models/%s.json"))
                models.put(id, new JsonModel(id));
    }

    private static boolean exists(ResourceLocation id, String pattern) {
        return ModLauncher.class.getClassLoader().getResource("assets/" + id.m_135827_() + "/" + String.format(pattern, id.m_135815_())) != null;
    }

    public record JsonModel(ResourceLocation id) implements BakedModel {
    }

    public static void main(String[] args) throws Exception {
        ModLauncher launcher = launch();
        System.out.println("mods: " + launcher.mods.stream().map(m -> m.getClass().getName()).toList());
        System.out.println("blocks: " + ForgeRegistries.BLOCKS.keySet());
        System.out.println("items: " + ForgeRegistries.ITEMS.keySet());
        System.out.println("block entity types: " + ForgeRegistries.BLOCK_ENTITY_TYPES.keySet());
        System.out.println("menu types: " + ForgeRegistries.MENU_TYPES.keySet());
        for (ResourceLocation id : Registries.CREATIVE_MODE_TABS.keySet()) {
            CreativeModeTab tab = Registries.CREATIVE_MODE_TABS.get(id);
            System.out.println("creative tab " + id + ": title " + tab.m_40786_() + ", icon " + tab.m_40787_() + ", entries " + tab.getDisplayItems());
        }
        System.out.println("VS block state info providers: " + BlockStateInfo.INSTANCE.getREGISTRY().keySet());
        ForgeRegistries.MENU_TYPES.keySet().forEach(id -> System.out.println("screen for menu " + id + ": " + MenuScreens.has(ForgeRegistries.MENU_TYPES.get(id))));
        launcher.renderers.blockEntityRenderers.forEach((type, provider) -> System.out.println("renderer for " + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type)
            + ": " + provider.m_173570_(new net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider.Context()).getClass().getName()));
        System.out.println("additional models: " + launcher.additionalModels.models);
        launcher.bakingResult.getModels().forEach((location, model) -> {
            if (model instanceof CopycatModelCore.Wrapped wrapped)
                System.out.println("model " + location + " wrapped by " + wrapped.core().getClass().getSimpleName());
        });
        launcher.blockColors.colors.forEach((block, color) -> System.out.println("colour handler for " + ForgeRegistries.BLOCKS.getKey(block) + ": "
            + (color == ICopycatBlock.wrappedColor() ? "single-state copycat" : color == IMultiStateCopycatBlock.wrappedColor() ? "multi-state copycat" : color)));
        // A player right-clicks each block once; a screen that opens is drawn once.
        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = new ClientLevel();
        minecraft.f_91074_ = new Player(minecraft.f_91073_);
        minecraft.f_91072_ = new MultiPlayerGameMode(player);
        for (ResourceLocation id : ForgeRegistries.BLOCKS.keySet()) {
            level.m_46597_(BlockPos.ZERO, ForgeRegistries.BLOCKS.get(id).m_49966_());
            minecraft.f_91080_ = null;
            level.m_8055_(BlockPos.ZERO).m_60664_(level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(BlockPos.ZERO), Direction.UP, BlockPos.ZERO, false));
            if (minecraft.f_91080_ != null) {
                GuiGraphics graphics = new GuiGraphics();
                minecraft.f_91080_.m_88315_(graphics, 0, 0, 0);
                System.out.println("right-click on " + id + " opens " + minecraft.f_91080_.getClass().getName() + " titled " + minecraft.f_91080_.m_96636_()
                    + ", drawing " + graphics.drawn.stream().filter(ResourceLocation.class::isInstance).distinct().toList());
            }
        }
    }
}
