/*
 * Registers one creative tab named "main". Its title comes from a translation key, its icon is the
 * ship bearing item, and its contents are the five mod items. Item lookups sit inside lambdas, so
 * the items only need to exist when the tab builds its icon or contents, not when this class
 * loads.
 */
package com.ixmeno.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class IxmeNoCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> REGISTER = DeferredRegister.create(Registries.f_279569_, "ixmeno");

    public static final RegistryObject<CreativeModeTab> MAIN = REGISTER.register("main", () -> CreativeModeTab.builder()
        .m_257941_(Component.m_237115_("itemGroup.ixmeno.main"))
        .m_257737_(() -> new ItemStack(IxmeNoItems.SHIP_BEARING_ITEM.get()))
        .m_257501_((parameters, output) -> {
            // The five items are added in this order, starting with the bearing and then the four
            // wing shapes.
            output.m_246326_(IxmeNoItems.SHIP_BEARING_ITEM.get());
            output.m_246326_(IxmeNoItems.COPYCAT_WING_BLOCK_ITEM.get());
            output.m_246326_(IxmeNoItems.COPYCAT_WING_SLAB_ITEM.get());
            output.m_246326_(IxmeNoItems.COPYCAT_WING_STAIRS_ITEM.get());
            output.m_246326_(IxmeNoItems.COPYCAT_WING_VERTICAL_STAIRS_ITEM.get());
        })
        .m_257652_());

    private IxmeNoCreativeTabs() {
    }
}
