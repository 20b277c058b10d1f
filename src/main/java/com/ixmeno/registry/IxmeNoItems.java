/*
 * Registers a plain BlockItem for each of the five blocks in IxmeNoBlocks, using default
 * Item.Properties and the same registry name as the block. Each supplier calls get() on its block,
 * so the blocks must already be registered when these items are created.
 */
package com.ixmeno.registry;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class IxmeNoItems {
    public static final DeferredRegister<Item> REGISTER = DeferredRegister.create(ForgeRegistries.ITEMS, "ixmeno");

    /**
     * The creative tab uses this item both as its icon and as its first entry.
     */
    public static final RegistryObject<Item> SHIP_BEARING_ITEM = REGISTER.register("ship_bearing", () -> new BlockItem(
        IxmeNoBlocks.SHIP_BEARING.get(),
        new Item.Properties()
    ));

    public static final RegistryObject<Item> COPYCAT_WING_BLOCK_ITEM = REGISTER.register("copycat_wing_block", () -> new BlockItem(
        IxmeNoBlocks.COPYCAT_WING_BLOCK.get(),
        new Item.Properties()
    ));

    public static final RegistryObject<Item> COPYCAT_WING_SLAB_ITEM = REGISTER.register("copycat_wing_slab", () -> new BlockItem(
        IxmeNoBlocks.COPYCAT_WING_SLAB.get(),
        new Item.Properties()
    ));

    public static final RegistryObject<Item> COPYCAT_WING_STAIRS_ITEM = REGISTER.register("copycat_wing_stairs", () -> new BlockItem(
        IxmeNoBlocks.COPYCAT_WING_STAIRS.get(),
        new Item.Properties()
    ));

    public static final RegistryObject<Item> COPYCAT_WING_VERTICAL_STAIRS_ITEM = REGISTER.register("copycat_wing_vertical_stairs", () -> new BlockItem(
        IxmeNoBlocks.COPYCAT_WING_VERTICAL_STAIRS.get(),
        new Item.Properties()
    ));

    private IxmeNoItems() {
    }
}
