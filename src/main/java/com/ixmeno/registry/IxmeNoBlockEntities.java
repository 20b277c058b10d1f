/*
 * Declares three block entity types under the "ixmeno" namespace, each pairing a constructor
 * reference with the blocks that may host it. Block lookups sit inside suppliers, so they happen
 * only when the register runs its entries. The ship bearing has its own type, three copycat wing
 * shapes share one type, and the slab gets a separate multi-state type.
 */
package com.ixmeno.registry;

import com.ixmeno.content.bearing.ShipBearingBlockEntity;
import com.ixmeno.content.wing.CopycatWingBlockEntity;
import com.ixmeno.content.wing.CopycatWingMultiStateBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each supplier calls get() on blocks from IxmeNoBlocks, so those blocks must already be
 * registered when these suppliers run.
 */
public final class IxmeNoBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> REGISTER = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "ixmeno");

    /**
     * The entry name "ship_bearing" matches the block, item and menu entries of the same name.
     */
    public static final RegistryObject<BlockEntityType<ShipBearingBlockEntity>> SHIP_BEARING =
        REGISTER.register("ship_bearing", () -> BlockEntityType.Builder.m_155273_(
            ShipBearingBlockEntity::new,
            IxmeNoBlocks.SHIP_BEARING.get()
        ).m_58966_(null));

    /**
     * The full block, stairs and vertical stairs all produce a CopycatWingBlockEntity from this
     * one type; the slab is left out and uses the multi-state type below.
     */
    public static final RegistryObject<BlockEntityType<CopycatWingBlockEntity>> COPYCAT_WING =
        REGISTER.register("copycat_wing", () -> BlockEntityType.Builder.m_155273_(
            CopycatWingBlockEntity::new,
            IxmeNoBlocks.COPYCAT_WING_BLOCK.get(),
            IxmeNoBlocks.COPYCAT_WING_STAIRS.get(),
            IxmeNoBlocks.COPYCAT_WING_VERTICAL_STAIRS.get()
        ).m_58966_(null));

    /**
     * Only the slab is listed, so only slab positions carry a CopycatWingMultiStateBlockEntity.
     */
    public static final RegistryObject<BlockEntityType<CopycatWingMultiStateBlockEntity>> COPYCAT_WING_MULTI_STATE =
        REGISTER.register("copycat_wing_multi_state", () -> BlockEntityType.Builder.m_155273_(
            CopycatWingMultiStateBlockEntity::new,
            IxmeNoBlocks.COPYCAT_WING_SLAB.get()
        ).m_58966_(null));

    private IxmeNoBlockEntities() {
    }
}
