/*
 * A full-cube copycat block that also acts as a wing, with its orientation held in the FACING
 * property. Placement, rotation, mirroring and contraption transforms each rewrite only FACING.
 * getWing turns that FACING into a width-12 wing through CopycatWingValues, so the lift axis
 * follows the block wherever it is moved. Its block entity class and type both point at the
 * COPYCAT_WING wing entity.
 */
package com.ixmeno.content.wing;

import com.copycatsplus.copycats.content.copycat.block.CopycatBlockBlock;
import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlockEntity;
import com.copycatsplus.copycats.foundation.copycat.ICopycatBlock;
import com.copycatsplus.copycats.foundation.copycat.ICopycatBlockEntity;
import com.ixmeno.registry.IxmeNoBlockEntities;
import com.simibubi.create.content.contraptions.StructureTransform;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.Nullable;
import org.valkyrienskies.core.api.ships.Wing;
import org.valkyrienskies.mod.common.block.WingBlock;

public class CopycatWingFullBlock extends CopycatBlockBlock implements WingBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    public CopycatWingFullBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state carries FACING as UP, so a state built without placement context still
        // has a facing.
        this.m_49959_(this.m_49966_().m_61124_(FACING, Direction.UP));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING is added to the builder, and the builder then passes through the parent, so the
        // parent's copycat properties and FACING both end up in the state definition.
        super.m_7926_(builder.m_61104_(FACING));
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        // Placement starts from the default state, so FACING is the only property that differs
        // from it.
        return this.m_49966_().m_61124_(FACING, context.m_7820_().m_122424_());
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    public BlockState transform(BlockState state, StructureTransform transform) {
        Direction facing = state.m_61143_(FACING);
        // Mirroring is applied before rotation, and swapping the two steps can give a different
        // facing for the same transform. A null or NONE mirror leaves the facing alone, and a null
        // rotation axis skips rotation.
        if (transform.mirror != null && transform.mirror != Mirror.NONE) {
            facing = transform.mirrorFacing(facing);
        }
        if (transform.rotationAxis != null) {
            facing = transform.rotateFacing(facing);
        }
        return state.m_61124_(FACING, facing);
    }

    public Class<CCCopycatBlockEntity> getBlockEntityClass() {
        // Java generics do not accept a Class of the subclass as a Class<CCCopycatBlockEntity>, so
        // the value is cast through the raw Class; the subclass relation keeps the unchecked cast
        // sound.
        return (Class<CCCopycatBlockEntity>) (Class) CopycatWingBlockEntity.class;
    }

    public BlockEntityType<? extends CCCopycatBlockEntity> getBlockEntityType() {
        return IxmeNoBlockEntities.COPYCAT_WING.get();
    }

    public boolean hidesNeighborFace(BlockGetter level, BlockPos pos, BlockState state, BlockState neighborState, Direction dir) {
        ICopycatBlockEntity be = this.getCopycatBlockEntity(level, pos);
        // With no block entity, or one with no custom material, the block hides no neighbour
        // faces; only a block that holds a material defers to the shared copycat rule.
        if (be != null && be.hasCustomMaterial()) {
            return ICopycatBlock.hidesNeighborFace(level, pos, state, neighborState, dir);
        }
        return false;
    }

    @Nullable
    public Wing getWing(@Nullable Level level, @Nullable BlockPos pos, BlockState blockState) {
        // Level and pos are unused, so the wing depends on the state alone. Width 12 is the
        // strongest tier in CopycatWingValues: lift 190 and drag 170 along FACING's axis. A wing
        // is always returned.
        return CopycatWingValues.createWing(blockState.m_61143_(FACING), 12);
    }
}
