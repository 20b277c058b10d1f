/*
 * Serves as the mod's entry point. On construction it runs VsPhysicsQueue.init and adds the
 * default mass override provider to the Valkyrien Skies BlockStateInfo registry. It then attaches
 * the block, item, creative tab, block entity and menu type deferred registers to the mod event
 * bus.
 */
package com.ixmeno;

import com.ixmeno.compat.DefaultVsMassOverrideProvider;
import com.ixmeno.compat.VsPhysicsQueue;
import com.ixmeno.registry.IxmeNoBlockEntities;
import com.ixmeno.registry.IxmeNoBlocks;
import com.ixmeno.registry.IxmeNoCreativeTabs;
import com.ixmeno.registry.IxmeNoItems;
import com.ixmeno.registry.IxmeNoMenuTypes;
import com.mojang.logging.LogUtils;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.valkyrienskies.mod.common.BlockStateInfo;

@Mod(IxmeNoMod.MOD_ID)
public class IxmeNoMod {
    /**
     * Namespace of every resource location the mod builds, as in ixmeno:default_mass_override.
     */
    public static final String MOD_ID = "ixmeno";
    public static final Logger LOGGER = LogUtils.getLogger();

    public IxmeNoMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        // Runs first, before any provider or register is set up.
        VsPhysicsQueue.init();
        // The key combines MOD_ID with default_mass_override, so it lives in the mod's own
        // namespace.
        Registry.m_122965_(BlockStateInfo.INSTANCE.getREGISTRY(), new ResourceLocation(MOD_ID, "default_mass_override"), DefaultVsMassOverrideProvider.INSTANCE);
        IxmeNoBlocks.REGISTER.register(modEventBus);
        IxmeNoItems.REGISTER.register(modEventBus);
        IxmeNoCreativeTabs.REGISTER.register(modEventBus);
        IxmeNoBlockEntities.REGISTER.register(modEventBus);
        IxmeNoMenuTypes.REGISTER.register(modEventBus);
    }
}
