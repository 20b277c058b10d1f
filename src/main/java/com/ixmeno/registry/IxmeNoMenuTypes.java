/*
 * Registers the ship bearing menu type through Forge's IForgeMenuType. Its factory receives a
 * network buffer along with the window id and the player inventory.
 */
package com.ixmeno.registry;

import com.ixmeno.content.bearing.ShipBearingMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class IxmeNoMenuTypes {
    public static final DeferredRegister<MenuType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "ixmeno");

    public static final RegistryObject<MenuType<ShipBearingMenu>> SHIP_BEARING =
        REGISTER.register("ship_bearing", () -> IForgeMenuType.create((windowId, inventory, buffer) ->
            new ShipBearingMenu(windowId, inventory, buffer.m_130135_())
        ));

    private IxmeNoMenuTypes() {
    }
}
