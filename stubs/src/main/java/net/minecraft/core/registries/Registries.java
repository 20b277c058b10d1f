// Stand-in for Minecraft's registry keys and the registries behind them.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;

public final class Registries {
    /**
     * Minecraft's class holds only keys, not registries.
     */
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TABS = new Registry<>("creative_mode_tab");
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = key(CREATIVE_MODE_TABS);

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<Registry<T>> key(Registry<T> registry) {
        return (ResourceKey<Registry<T>>) registry.key();
    }
}
