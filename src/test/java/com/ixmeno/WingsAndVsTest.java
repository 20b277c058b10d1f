/*
 * Checks the wing blocks' lift, drag and normal for each shape and orientation, their rotation and
 * mirroring, block entity types and face hiding, along with the mass provider, the per-dimension
 * physics queue and helpers that map ship positions to world positions. Two ships are used: A is
 * half-turned about y and can be unloaded, B is only translated and always loaded. Queue tests
 * queue work first and then emit a physics tick to see when, and in what order, it is applied.
 */
package com.ixmeno;

import static com.ixmeno.Host.POS;
import static com.ixmeno.compat.ShipTransformUtils.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.copycatsplus.copycats.content.copycat.slab.CopycatSlabBlock;
import com.copycatsplus.copycats.foundation.copycat.CCCopycatBlockEntity;
import com.copycatsplus.copycats.foundation.copycat.multistate.MultiStateCopycatBlockEntity;
import com.ixmeno.compat.VsPhysicsQueue;
import com.ixmeno.compat.interactive.InteractiveContraptionHelper;
import com.ixmeno.content.bearing.ShipBearingBlockEntity;
import com.ixmeno.content.wing.CopycatWingFullBlock;
import com.ixmeno.registry.IxmeNoBlockEntities;
import com.ixmeno.registry.IxmeNoBlocks;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.StructureTransform;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.joml.Matrix4d;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.ships.Wing;
import org.valkyrienskies.core.impl.game.ships.ShipObject;
import org.valkyrienskies.core.internal.joints.VSJoint;
import org.valkyrienskies.core.internal.world.VsiPhysLevel;
import org.valkyrienskies.create_interactive.mixinducks.AbstractContraptionEntityDuck;
import org.valkyrienskies.mod.api.ValkyrienSkies;
import org.valkyrienskies.mod.common.BlockStateInfo;
import org.valkyrienskies.mod.common.BlockStateInfoProvider;
import org.valkyrienskies.mod.common.VSGameUtilsKt;
import org.valkyrienskies.mod.common.block.WingBlock;

class WingsAndVsTest {
    /**
     * Ship A takes ON_A's centre (4100.5, 64.5, 4098.5), subtracts 4096 on x and z to get (4.5,
     * 64.5, 2.5), then turns it half a turn about y to (-4.5, 64.5, -2.5), which lies in block
     * SEEN_A.
     */
    private static final BlockPos ON_A = new BlockPos(4100, 64, 4098), SEEN_A = new BlockPos(-5, 64, -3);
    private static final ShipObject A = new ShipObject(2501, 1, 1, new Matrix4d().rotateY(Math.PI).translate(-4096, 0, -4096));
    /**
     * B's shift sends (8202.5, 64.5, 8202.5) to (-4.5, 64.5, -2.5), the same world point as ON_A
     * on ship A.
     */
    private static final ShipObject B = new ShipObject(2502, 2, 2, new Matrix4d().translation(-8207, 0, -8205));

    private static List<Block> wings() {
        Host.boot();
        return List.of(IxmeNoBlocks.COPYCAT_WING_BLOCK.get(), IxmeNoBlocks.COPYCAT_WING_SLAB.get(), IxmeNoBlocks.COPYCAT_WING_STAIRS.get(),
            IxmeNoBlocks.COPYCAT_WING_VERTICAL_STAIRS.get());
    }

    /**
     * Expected wing with the given normal, lift and drag; the two remaining fields are always null
     * and 0 here.
     */
    private static Wing wing(int x, int y, int z, double lift, double drag) {
        return new Wing(new Vector3d(x, y, z), lift, drag, null, 0.0);
    }

    /**
     * getWing receives a null level and position, so the wing must follow from the block state
     * alone.
     */
    private static Wing wingOf(BlockState state) {
        return ((WingBlock) state.m_60734_()).getWing(null, null, state);
    }

    private static <T extends Level> T withShips(T level, boolean loadedA) {
        VSGameUtilsKt.getShipObjectWorld(level).addShip(A, loadedA);
        VSGameUtilsKt.getShipObjectWorld(level).addShip(B, true);
        return level;
    }

    private static AbstractContraptionEntity shadowContraption(ServerLevel level) {
        ShipBearingBlockEntity be = Host.bearing(level, POS, UP);
        level.m_46597_(POS.m_7494_(), IxmeNoBlocks.COPYCAT_WING_BLOCK.get().m_49966_());
        be.assemble();
        ((AbstractContraptionEntityDuck) be.getMovedContraption()).ci$setShadowShipId(A.getId());
        return be.getMovedContraption();
    }

    /**
     * The dimension name picks the queue, and only a physics tick for a level with the same name
     * drains it.
     */
    private static VsPhysicsQueue queue(String dimension) {
        Host.boot();
        ServerLevel level = new ServerLevel();
        level.dimension = dimension;
        return VsPhysicsQueue.get(level);
    }

    private static void tick(VsiPhysLevel level) {
        ValkyrienSkies.api().getPhysTickEvent().emit(new ValkyrienSkies.PhysTickEvent(level));
    }

    /**
     * Placing against NORTH gives normal (0, 0, 1) with lift 190 and drag 170; a clockwise quarter
     * turn moves the normal to (1, 0, 0) and facing to WEST, and mirroring front to back turns
     * WEST into EAST. Each wing is then placed at POS in turn, replacing the last: the slab gets
     * the multi-state entity type and the other three share one type.
     */
    @Test
    void j14WingsFollowPlacementRotationMirrorAndMakeTheirEntities() {
        List<Block> wings = wings();
        Block full = wings.get(0);
        ServerLevel level = new ServerLevel();
        BlockState placed = full.m_5573_(new BlockPlaceContext(level, POS, NORTH));
        assertEquals(wing(0, 0, 1, 190, 170), wingOf(placed));
        BlockState rotated = full.m_6843_(placed, Rotation.CLOCKWISE_90);
        assertEquals(wing(1, 0, 0, 190, 170), wingOf(rotated));
        assertEquals(WEST, rotated.m_61143_(CopycatWingFullBlock.FACING));
        assertEquals(EAST, full.m_6943_(rotated, Mirror.FRONT_BACK).m_61143_(CopycatWingFullBlock.FACING));
        Object one = IxmeNoBlockEntities.COPYCAT_WING.get();
        assertEquals(List.of(one, IxmeNoBlockEntities.COPYCAT_WING_MULTI_STATE.get(), one, one),
            wings.stream().map(b -> level.m_46597_(POS, b.m_49966_()) ? level.m_7702_(POS).m_58903_() : null).toList());
    }

    @Test
    void j16MassProviderFromVsRegistry() {
        Host.boot();
        BlockStateInfoProvider provider = BlockStateInfo.INSTANCE.getREGISTRY().get(new ResourceLocation("ixmeno", "default_mass_override"));
        BlockState wing = IxmeNoBlocks.COPYCAT_WING_SLAB.get().m_49966_();
        // Priority is one above the lowest int, air has no mass and a wing weighs 100 with no
        // block type given.
        assertEquals(Integer.MIN_VALUE + 1, provider.getPriority());
        assertEquals(0.0, provider.getBlockStateMass(Blocks.f_50016_.m_49966_()));
        assertEquals(100.0, provider.getBlockStateMass(wing));
        assertNull(provider.getBlockStateType(wing));
    }

    /**
     * Queued work waits for a tick of its own dimension, so the "test:other" tick leaves it
     * pending; setting static on unknown ship 99 completes false.
     */
    @Test
    void j17QueueAppliesOnItsDimensionsPhysicsTick() {
        VsPhysicsQueue queue = queue("test:j17");
        VsiPhysLevel phys = new VsiPhysLevel("test:j17");
        PhysShip ship = new PhysShip(7);
        phys.ships.put(7L, ship);
        VSJoint joint = new VSJoint(7L, null);
        CompletableFuture<Integer> added = queue.addJoint(joint, null);
        CompletableFuture<Boolean> made = queue.setStatic(7, true), unknown = queue.setStatic(99, true);
        tick(new VsiPhysLevel("test:other"));
        assertFalse(added.isDone());
        tick(phys);
        int id = added.getNow(-1);
        assertSame(joint, phys.joints.get(id));
        assertTrue(made.getNow(false) && ship.isStatic);
        assertFalse(unknown.getNow(true));
        // An update and a removal queued for the same joint both succeed in one tick and leave no
        // joints, because the update is applied before the removal.
        CompletableFuture<Boolean> updated = queue.updateJoint(id, new VSJoint(7L, 8L)), removed = queue.removeJoint(id);
        tick(phys);
        assertTrue(updated.getNow(false) && removed.getNow(false) && phys.joints.isEmpty());
    }

    @Test
    void j25HelpersMapShipPositionsToWorld() {
        ServerLevel level = withShips(new ServerLevel(), true);
        // Traces the ON_A centre through ship A to (-4.5, 64.5, -2.5), as worked out for SEEN_A.
        assertEquals(0.0, toWorldPosition(level, ON_A).distance(-4.5, 64.5, -2.5), 1e-9);
        assertEquals(SEEN_A, toWorldBlockPos(level, ON_A.m_7494_(), ON_A));
        assertEquals(0.0, squaredDistanceBetweenInclShips(level, ON_A, SEEN_A), 1e-9);
        AbstractContraptionEntity entity = shadowContraption(level);
        assertTrue(InteractiveContraptionHelper.hasLoadedShadowShip(entity));
        // The contraption-local position (1, 0, -2) is expected at (6145, 128, 6142), which is
        // (6144, 128, 6144) plus that offset.
        assertEquals(new BlockPos(6145, 128, 6142), InteractiveContraptionHelper.toWorldBlockPos(entity, new BlockPos(1, 0, -2)));
    }

    @Test
    void liftDragAndNormalPerShape() {
        List<Block> w = wings();
        Map<BlockState, Wing> expected = Map.of(
            w.get(0).m_49966_().m_61124_(CopycatWingFullBlock.FACING, DOWN), wing(0, 1, 0, 190, 170),
            w.get(1).m_49966_().m_61124_(CopycatSlabBlock.AXIS, Axis.Z), wing(0, 0, 1, 150, 150),
            w.get(2).m_49966_().m_61124_(BlockStateProperties.f_61374_, WEST), wing(1, 0, 0, 170, 160),
            w.get(3).m_49966_().m_61124_(BlockStateProperties.f_61374_, NORTH), wing(0, 0, 1, 170, 160));
        expected.forEach((state, wing) -> assertEquals(wing, wingOf(state), state.toString()));
    }

    /**
     * Mirroring left to right turns NORTH into SOUTH and a clockwise quarter turn then gives WEST;
     * rotating first would give EAST, which the mirror leaves unchanged.
     */
    @Test
    void transformMirrorsBeforeRotating() {
        CopycatWingFullBlock full = (CopycatWingFullBlock) wings().get(0);
        BlockState north = full.m_49966_().m_61124_(CopycatWingFullBlock.FACING, NORTH);
        var transform = new StructureTransform(Axis.Y, Rotation.CLOCKWISE_90, Mirror.LEFT_RIGHT);
        assertEquals(WEST, full.transform(north, transform).m_61143_(CopycatWingFullBlock.FACING));
    }

    /**
     * A wing hides its neighbour's face only after a material is set, never when unplaced or
     * placed empty; the slab's material is set on its "bottom" part.
     */
    @Test
    void facesHiddenOnlyOnceAMaterialIsSet() {
        for (Block block : wings()) {
            ServerLevel level = new ServerLevel();
            BlockState s = block.m_49966_();
            assertFalse(block.hidesNeighborFace(level, POS, s, s, UP));
            level.m_46597_(POS, s);
            assertFalse(block.hidesNeighborFace(level, POS, s, s, UP));
            if (level.m_7702_(POS) instanceof CCCopycatBlockEntity be)
                be.setMaterial(s);
            else
                ((MultiStateCopycatBlockEntity) level.m_7702_(POS)).setMaterial("bottom", s);
            assertTrue(block.hidesNeighborFace(level, POS, s, s, UP), block.toString());
        }
    }

    /**
     * The queue is filled in the order static, remove, update, deferred add, plain add, yet the
     * tick applies adds, then updates, then removals, then static changes. The deferred add fails
     * its check on the first tick, so the plain add takes id 0, which the update and removal then
     * reach. On the second tick the deferred add gets id 1, and the new update and removal of id 0
     * fail because that joint is gone.
     */
    @Test
    void queueOrderAndDeferredAdds() {
        VsPhysicsQueue queue = queue("test:order");
        List<String> log = new ArrayList<>();
        VsiPhysLevel phys = new VsiPhysLevel("test:order") {
            public int addJoint(VSJoint j) { log.add("add"); return super.addJoint(j); }
            public boolean updateJoint(int id, VSJoint j) { log.add("update"); return super.updateJoint(id, j); }
            public boolean removeJoint(int id) { log.add("remove"); return super.removeJoint(id); }
            public PhysShip getShipById(long id) { log.add("static"); return super.getShipById(id); }
        };
        // The check fails on its first call and passes from the second, so the add is held back
        // exactly one tick.
        int[] checks = {0};
        queue.setStatic(1, true);
        var removed = queue.removeJoint(0);
        var updated = queue.updateJoint(0, new VSJoint(1L, null));
        var later = queue.addJoint(new VSJoint(2L, null), l -> ++checks[0] > 1);
        var first = queue.addJoint(new VSJoint(1L, null), null);
        tick(phys);
        assertEquals(List.of("add", "update", "remove", "static"), log);
        assertEquals(0, first.getNow(-1));
        assertTrue(updated.getNow(false) && removed.getNow(false));
        assertFalse(later.isDone());
        assertEquals(1, checks[0]);
        var stale = queue.updateJoint(0, new VSJoint(1L, null));
        var gone = queue.removeJoint(0);
        tick(phys);
        assertEquals(1, later.getNow(-1));
        assertFalse(stale.getNow(true) || gone.getNow(true));
    }

    @Test
    void positionsOnAndOffShips() {
        ServerLevel level = withShips(new ServerLevel(), true);
        assertEquals(0.0, squaredDistanceBetweenInclShips(level, ON_A, new BlockPos(8202, 64, 8202)), 1e-9);
        // The world centre (4.5, 64.5, 2.5) turned half a turn about y is (-4.5, 64.5, -2.5), and
        // adding 4096 on x and z gives (4091.5, 64.5, 4093.5), so it lands in block (4091, 64,
        // 4093) of ship A's space.
        assertEquals(new BlockPos(4091, 64, 4093), toWorldBlockPos(level, ON_A, new BlockPos(4, 64, 2)));
        assertEquals(ON_A, toWorldBlockPos(level, new BlockPos(4, 64, 2), ON_A));
        assertEquals(SEEN_A, toWorldBlockPos(withShips(new ClientLevel(), true), ON_A, ON_A));
        // In a VirtualRenderWorld ship positions are not moved: ON_A maps to its own centre and
        // its own block.
        VirtualRenderWorld virtual = withShips(new VirtualRenderWorld(level), true);
        assertEquals(new Vector3d(4100.5, 64.5, 4098.5), toWorldPosition(virtual, ON_A));
        assertEquals(ON_A, toWorldBlockPos(virtual, ON_A, ON_A));
        // With A unloaded, the contraption still counts as a ship-bearing interactive contraption,
        // but it has no loaded shadow ship and gets no world position.
        AbstractContraptionEntity entity = shadowContraption(withShips(new ServerLevel(), false));
        assertTrue(InteractiveContraptionHelper.isShipBearingInteractiveContraption(entity));
        assertFalse(InteractiveContraptionHelper.hasLoadedShadowShip(entity));
        assertNull(InteractiveContraptionHelper.toWorldBlockPos(entity, BlockPos.ZERO));
    }
}
