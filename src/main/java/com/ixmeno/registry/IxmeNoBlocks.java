/*
 * Registers the ship bearing block and four copycat wing shapes in the block registry, creating
 * each block only when its supplier runs. The four wing shapes take their settings from one
 * helper, so they share strength, color and sound values, while the bearing builds its own chain
 * with different values. The item, block entity and menu registers reach these blocks through the
 * public RegistryObject fields and call get() inside their own suppliers.
 */
package com.ixmeno.registry;

import com.ixmeno.content.bearing.ShipBearingBlock;
import com.ixmeno.content.wing.CopycatWingFullBlock;
import com.ixmeno.content.wing.CopycatWingSlabBlock;
import com.ixmeno.content.wing.CopycatWingStairsBlock;
import com.ixmeno.content.wing.CopycatWingVerticalStairsBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Block registrations under the "ixmeno" namespace; the item register and, for the
 * bearing, the block entity and menu registers reuse these names.
 */
public final class IxmeNoBlocks {
    public static final DeferredRegister<Block> REGISTER = DeferredRegister.create(ForgeRegistries.BLOCKS, "ixmeno");

    /**
     * The values passed here are 4.0F and 6.0F, while the copycat helper passes 1.5F and 6.0F.
     * Only the first value differs between the two chains, and the map color and sound type also
     * differ.
     */
    public static final RegistryObject<Block> SHIP_BEARING = REGISTER.register("ship_bearing", () -> new ShipBearingBlock(
        BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283906_)
            .m_60913_(4.0F, 6.0F)
            .m_60955_()
            .m_60918_(SoundType.f_56725_)
    ));

    /**
     * Each wing shape calls copycatProperties() inside its own supplier, so the helper runs once
     * for every block that is created.
     */
    public static final RegistryObject<Block> COPYCAT_WING_BLOCK = REGISTER.register("copycat_wing_block", () -> new CopycatWingFullBlock(copycatProperties()));
    public static final RegistryObject<Block> COPYCAT_WING_SLAB = REGISTER.register("copycat_wing_slab", () -> new CopycatWingSlabBlock(copycatProperties()));
    public static final RegistryObject<Block> COPYCAT_WING_STAIRS = REGISTER.register("copycat_wing_stairs", () -> new CopycatWingStairsBlock(copycatProperties()));
    public static final RegistryObject<Block> COPYCAT_WING_VERTICAL_STAIRS = REGISTER.register("copycat_wing_vertical_stairs", () -> new CopycatWingVerticalStairsBlock(copycatProperties()));

    /**
     * All four wing blocks take their settings from this chain, so changing a value here changes
     * every wing shape at once. The bearing is not affected, because it builds its own chain.
     */
    private static BlockBehaviour.Properties copycatProperties() {
        return BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283947_)
            .m_60913_(1.5F, 6.0F)
            .m_60955_()
            .m_60918_(SoundType.f_56742_);
    }

    private IxmeNoBlocks() {
    }
}
