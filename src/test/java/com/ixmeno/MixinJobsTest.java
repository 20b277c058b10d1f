/*
 * Tests how ship-bearing contraptions interact with Sodium face culling, mechanical arms, player
 * clicks, deployer actors, mounted storage, open-ended pipes, balloon particle logout and debug
 * logging. The static helpers do the shared setup: ship registers a ship in a level, assembled and
 * shipContraption build a bearing contraption and optionally bind it to a ship id, and the run
 * helpers drive one subsystem and return its observable results as a list. Logging checks capture
 * System.err with log and count matching lines, so each expected message is proved to appear a set
 * number of times.
 */
package com.ixmeno;

import static net.minecraft.core.Direction.DOWN;
import static net.minecraft.core.Direction.UP;
import static net.minecraft.world.InteractionResult.PASS;
import static net.minecraft.world.InteractionResult.SUCCESS;
import static org.junit.jupiter.api.Assertions.*;

import com.deltasf.createpropulsion.balloons.particles.BalloonParticleSystem;
import com.deltasf.createpropulsion.balloons.particles.rendering.InstancedParticleRenderer;
import com.ixmeno.content.bearing.ShipBearingBlockEntity;
import com.ixmeno.registry.IxmeNoBlocks;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.api.contraption.storage.fluid.MountedFluidStorage;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.fluids.OpenEndedPipe;
import com.simibubi.create.content.kinetics.deployer.*;
import com.simibubi.create.content.kinetics.mechanicalArm.*;
import com.simibubi.create.foundation.render.BlockEntityRenderHelper;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import java.io.*;
import java.util.*;

import me.jellysquid.mods.sodium.client.render.chunk.compile.pipeline.BlockOcclusionCache;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;

import org.joml.Matrix4d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.impl.game.ships.ShipObject;
import org.valkyrienskies.create_interactive.CreateInteractiveUtil;
import org.valkyrienskies.create_interactive.forge.InteractiveMountedItemStorage;
import org.valkyrienskies.create_interactive.forge.mixin_logic.mixin.MixinMountedStorageManagerLogic;
import org.valkyrienskies.create_interactive.mixin_logic.deployer.MixinDeployerRendererLogic;
import org.valkyrienskies.create_interactive.mixinducks.AbstractContraptionEntityDuck;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

class MixinJobsTest {
    /**
     * A plain solid state with no special behaviour, used as the block a bearing assembles and as
     * an occluding neighbour.
     */
    static final BlockState STONE = new Block(BlockBehaviour.Properties.m_284310_()).m_49966_();
    /**
     * The click tests expect contraption-local (x, 0, 0) of a ship-bound contraption to reach
     * CENTRE offset by x; ON_SHIP lies inside the ship claimed in the arm and pipe tests.
     */
    static final BlockPos CENTRE = new BlockPos(6144, 128, 6144), FAR = new BlockPos(20, 64, 0), ON_SHIP = new BlockPos(6144, 64, 2);

    /**
     * Counts calls to use() and always returns the fixed answer; with entity set it also supplies
     * a block entity, which lets the tests separate a PASS on a block with an entity from one
     * without.
     */
    static class Clicker extends Block implements EntityBlock {
        final InteractionResult answer;
        final boolean entity;
        int clicks;
        Clicker(InteractionResult answer, boolean entity) { super(BlockBehaviour.Properties.m_284310_()); this.answer = answer; this.entity = entity; }
        @Override public InteractionResult m_6227_(BlockState s, Level l, BlockPos p, Player pl, InteractionHand h, BlockHitResult hit) { clicks++; return answer; }
        @Override public BlockEntity m_142194_(BlockPos pos, BlockState state) { return entity ? new BlockEntity(null, pos, state) : null; }
    }

    /**
     * The boolean passed to addShip is the loaded flag, the same one WingsAndVsTest varies to test
     * an unloaded shadow ship; toWorld is the ship-to-world matrix.
     */
    static <L extends Level> L ship(L level, long id, int claimX, int claimZ, Matrix4d toWorld) {
        VSGameUtilsKt.getShipObjectWorld(level).addShip(new ShipObject(id, claimX, claimZ, toWorld), true);
        return level;
    }

    /**
     * The stone above the up-facing bearing gives assemble a block to move, so getMovedContraption
     * is set afterwards.
     */
    static ShipBearingBlockEntity assembled(Level level) {
        var be = Host.bearing(level, Host.POS, UP);
        level.m_46597_(Host.POS.m_7494_(), STONE);
        be.assemble();
        return be;
    }

    /**
     * All three steps are needed for the ship path: the ship must exist in the level's ship world,
     * the contraption must carry the shadow ship id, and the id must map back to the entity in
     * CreateInteractiveUtil.
     */
    static ControlledContraptionEntity shipContraption(Level level, long id) {
        var e = assembled(ship(level, id, 1, 1, new Matrix4d())).getMovedContraption();
        ((AbstractContraptionEntityDuck) e).ci$setShadowShipId(id);
        CreateInteractiveUtil.INSTANCE.contraptions.put(id, e);
        return e;
    }

    /**
     * Clicks the up face of contraption-local (x, 0, 0) with the main hand and returns whether the
     * contraption handled it.
     */
    static boolean click(ControlledContraptionEntity e, Player player, int x) {
        return e.handlePlayerInteraction(player, new BlockPos(x, 0, 0), UP, InteractionHand.MAIN_HAND);
    }

    /**
     * Each point is both an input and an output, so one point can be picked as the item source and
     * as the destination. The item choice is read before searchForDestination overwrites chosen,
     * giving [source, destination, whether lazyTick started refreshing points].
     */
    static List<Object> armRun(Level level, boolean virtual, ArmInteractionPoint... points) {
        var arm = new ArmBlockEntity(null, Host.POS, null);
        arm.m_142339_(level);
        if (virtual)
            arm.markVirtual();
        arm.inputs.addAll(List.of(points));
        arm.outputs.addAll(arm.inputs);
        arm.searchForItem();
        var item = arm.chosen;
        arm.searchForDestination();
        arm.lazyTick();
        return List.of(item, arm.chosen, arm.isUpdatingInteractionPoints());
    }

    /**
     * Drives one deployer movement behaviour through visiting, rendering and visual creation,
     * returning the "Visits" count stored in the context data, the number of draws captured by the
     * buffer and whether a visual was made.
     */
    static List<Object> actorRun(ControlledContraptionEntity e) {
        var context = new MovementContext(e.getContraption());
        var behaviour = new DeployerMovementBehaviour();
        var buffer = new VertexConsumer();
        behaviour.visitNewPosition(context, BlockPos.ZERO);
        behaviour.renderInContraption(context, null, null, type -> buffer);
        return List.of(context.data.m_128451_("Visits"), buffer.drawn.size(), behaviour.createVisual(null, null, context) != null);
    }

    /**
     * The maps are copied into HashMaps because the pre-tick logic may remove entries; the result
     * is [item storages left, fluid storages left, syncs on the item storage].
     */
    static List<Integer> storageRun(ControlledContraptionEntity e) {
        var storage = new InteractiveMountedItemStorage();
        var items = new HashMap<>(Map.of(BlockPos.ZERO, storage));
        var fluids = new HashMap<>(Map.of(BlockPos.ZERO, new MountedFluidStorage()));
        new MixinMountedStorageManagerLogic().preEntityTick$create_interactive(e, 21L, items, fluids);
        return List.of(items.size(), fluids.size(), storage.syncs);
    }

    /**
     * Restoring System.err in finally keeps a failing assertion inside r from leaving later tests
     * writing into the buffer; autoflush makes every line reach out before it is read.
     */
    static String log(Runnable r) {
        PrintStream old = System.err;
        var out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try { r.run(); } finally { System.setErr(old); }
        return out.toString();
    }

    static long count(String log, String text) {
        return log.lines().filter(l -> l.contains(text)).count();
    }

    /**
     * The same culling query goes to either the newer Sodium namespace (modern) or the older one,
     * so both patched classes are tested.
     */
    static boolean draw(boolean modern, BlockState state, Level level, Direction facing) {
        return modern ? new net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline.BlockOcclusionCache().shouldDrawSide(state, level, Host.POS, facing)
            : new BlockOcclusionCache().shouldDrawSide(state, level, Host.POS, facing);
    }

    /**
     * For each namespace, a run with no client level must log nothing, and two runs with one set
     * must log the namespace line once in total, so the message is written at most once.
     */
    @Test
    void j15WingSidesDrawnAndLoggedOnceWithClientLevel() {
        Host.boot();
        var level = new ClientLevel();
        level.m_46597_(Host.POS.m_7494_(), STONE);
        var mc = Minecraft.m_91087_();
        var wings = List.of(IxmeNoBlocks.COPYCAT_WING_BLOCK.get(), IxmeNoBlocks.COPYCAT_WING_SLAB.get(),
            IxmeNoBlocks.COPYCAT_WING_STAIRS.get(), IxmeNoBlocks.COPYCAT_WING_VERTICAL_STAIRS.get());
        for (boolean modern : new boolean[] {false, true}) {
            Runnable drawWings = () -> wings.forEach(w -> assertTrue(draw(modern, w.m_49966_(), level, UP)));
            // Clearing the client level first checks that no patch message appears while Minecraft
            // has no level.
            mc.f_91073_ = null;
            assertEquals(0, count(log(drawWings), "occlusion patch"));
            mc.f_91073_ = level;
            String out = log(drawWings) + log(drawWings);
            assertEquals(1, count(out, (modern ? "(modern" : "(legacy") + " sodium namespace)"), out);
        }
    }

    /**
     * Stone is not a wing, so the answer stays the plain one: its up face is hidden by the stone
     * above it (false) and its down face is drawn (true).
     */
    @Test
    void j15OtherBlocksKeepOriginalAnswer() {
        var level = new ClientLevel();
        level.m_46597_(Host.POS.m_7494_(), STONE);
        for (boolean modern : new boolean[] {false, true})
            assertEquals(List.of(false, true), List.of(draw(modern, STONE, level, UP), draw(modern, STONE, level, DOWN)));
    }

    /**
     * Ship 18 is shifted by -6141 on x, so ON_SHIP (6144, 64, 2) shows at world (3, 64, 2), next
     * to the arm at (0, 64, 0), while FAR at (20, 64, 0) is off the ship. The far point throws
     * from isValid, so a pass proves the range check rejects it before validity is asked.
     */
    @Test
    void j18ArmRangeCountsShipsAndAnglesCrossShipSpaces() {
        var level = ship(new ServerLevel(), 18, 1, 0, new Matrix4d().translation(-6141, 0, 0));
        level.m_46597_(ON_SHIP, STONE);
        var far = new ArmInteractionPoint(level, FAR) { @Override public boolean isValid() { throw new AssertionError("asked"); } };
        var near = new ArmInteractionPoint(level, ON_SHIP);
        assertEquals(List.of(near, near, true), armRun(level, false, far, near));
        var client = ship(new ClientLevel(), 181, 1, 0, new Matrix4d().translation(-6141, 0, 0));
        Minecraft.m_91087_().f_91073_ = client;
        // The ship block's centre (6144.5, 64.5, 2.5) moved by -6141 on x gives the world target
        // (3.5, 64.5, 2.5).
        assertEquals("(3.5, 64.5, 2.5)", new ArmInteractionPoint(client, ON_SHIP).getTargetAngles(Host.POS, false).target.toString());
        // The reverse case: an arm standing on the ship aims at world (3, 64, 2), whose centre 3.5
        // + 6141 = 6144.5 on x is its place in ship space.
        assertEquals("(6144.5, 64.5, 2.5)", new ArmInteractionPoint(client, new BlockPos(3, 64, 2)).getTargetAngles(ON_SHIP.m_7918_(0, 0, -2), false).target.toString());
    }

    /**
     * A virtual arm, and an arm in a VirtualRenderWorld, still choose the far point and do not
     * start refreshing points, so neither path applies the ship range check.
     */
    @Test
    void j18VirtualArmsAndOtherLevelsKeepPlainIsValid() {
        var level = new ServerLevel();
        level.m_46597_(FAR, STONE);
        var far = new ArmInteractionPoint(level, FAR);
        assertEquals(List.of(far, far, false), armRun(level, true, far));
        assertEquals(List.of(far, far, false), armRun(new VirtualRenderWorld(level), false, far));
    }

    /**
     * Contraption-local (0, 0, 0) must reach the real Clicker placed at CENTRE exactly once and
     * report the click as handled.
     */
    @Test
    void j19ClickReachesRealBlockOnShadowShip() {
        var level = new ServerLevel();
        var e = shipContraption(level, 19);
        var block = new Clicker(SUCCESS, false);
        level.m_46597_(CENTRE, block.m_49966_());
        assertTrue(click(e, new Player(level), 0));
        assertEquals(1, block.clicks);
    }

    /**
     * Local x 0 to 3 maps to a SUCCESS block, a ship bearing, a PASS block and a PASS block with
     * an entity. The expected results show that the sneaking click at 0 is handled without
     * reaching the block, the bearing and plain PASS clicks are handled, and only PASS on a block
     * with an entity returns false.
     */
    @Test
    void j19OtherClicksGoToCreateExceptPassOnBlockEntity() {
        var level = new ServerLevel();
        var e = shipContraption(level, 191);
        Clicker success = new Clicker(SUCCESS, false), pass = new Clicker(PASS, false), passBe = new Clicker(PASS, true);
        level.m_46597_(CENTRE, success.m_49966_());
        Host.bearing(level, CENTRE.m_7918_(1, 0, 0), UP);
        level.m_46597_(CENTRE.m_7918_(2, 0, 0), pass.m_49966_());
        level.m_46597_(CENTRE.m_7918_(3, 0, 0), passBe.m_49966_());
        Player player = new Player(level), sneaking = new Player(level);
        sneaking.m_20260_(true);
        // Each position is registered as an interactor so every click is considered at all.
        for (int x = 0; x < 4; x++)
            e.getContraption().interactors.add(new BlockPos(x, 0, 0));
        assertEquals(List.of(true, true, true, false), List.of(click(e, sneaking, 0), click(e, player, 1), click(e, player, 2), click(e, player, 3)));
        assertEquals(List.of(0, 1, 1), List.of(success.clicks, pass.clicks, passBe.clicks));
    }

    /**
     * For a ship-bound contraption the deployer actor records no visit, draws nothing and makes no
     * visual. A virtual deployer keeps a hand offset of 1 and the renderer hook returns null,
     * leaving the normal result in place.
     */
    @Test
    void j20ShipBearingDeployersSkippedAndNonVirtual() {
        var level = new ServerLevel();
        assertEquals(List.of(0, 0, false), actorRun(shipContraption(level, 20)));
        var deployer = new DeployerBlockEntity(null, CENTRE.m_7918_(0, 0, 5), null);
        deployer.m_142339_(level);
        deployer.markVirtual();
        assertEquals(1f, deployer.getHandOffset(0));
        assertNull(new MixinDeployerRendererLogic().preGetHandOffset$create_interactive(deployer));
    }

    /**
     * A ship-bound contraption has its item and fluid storages removed before the entity tick, and
     * the item storage is never synced.
     */
    @Test
    void j21ShipBearingStorageEmptiedNotSynced() {
        assertEquals(List.of(0, 0, 0), storageRun(shipContraption(new ServerLevel(), 21)));
    }

    /**
     * Without a shadow ship id the same runs keep normal behaviour: one visit, one draw, a visual,
     * both storages kept and one sync.
     */
    @Test
    void j20j21ContraptionsWithoutShadowShipUnchanged() {
        var plain = assembled(new ServerLevel()).getMovedContraption();
        assertEquals(List.of(1, 1, true), actorRun(plain));
        assertEquals(List.of(1, 1, 1), storageRun(plain));
    }

    /**
     * The matrix moves (6144.5, 64.5, 100.5) to the origin, turns half a turn about x and moves to
     * (6154.5, 70.5, 120.5), so the pipe's block centre shows at block (6154, 70, 120). Its area
     * is checked again after getPos to show the read does not change it, and stone placed inside
     * that area makes the pipe refuse to provide fluid.
     */
    @Test
    void j22PipeOnShipUsesShownPositions() {
        var level = ship(new ServerLevel(), 22, 1, 0,
            new Matrix4d().translation(6154.5, 70.5, 120.5).rotateX(Math.PI).translate(-6144.5, -64.5, -100.5));
        var pipe = new OpenEndedPipe(new BlockPos(6144, 64, 100), DOWN);
        pipe.manageSource(level);
        var area = new AABB(6154, 70, 120, 6155, 72, 121);
        assertEquals(area, pipe.getAOE());
        assertEquals(new BlockPos(6154, 70, 120), pipe.getPos());
        assertEquals(area, pipe.getAOE());
        level.m_46597_(new BlockPos(6154, 71, 120), STONE);
        assertFalse(pipe.provideFluidToSpace(null, true));
    }

    /**
     * Two logouts must leave the particle renderer alive and log the suppression message only
     * once.
     */
    @Test
    void j23LogoutKeepsRendererAndLogsOnce() {
        InstancedParticleRenderer.destroyed = false;
        Runnable logout = () -> BalloonParticleSystem.onLogout(new ClientPlayerNetworkEvent.LoggingOut());
        String out = log(logout) + log(logout);
        assertFalse(InstancedParticleRenderer.destroyed);
        assertEquals(1, count(out, "Create Propulsion logout renderer destroy suppressed"), out);
    }

    /**
     * One assembly, attach, tick, render pass and virtual world must each produce one matching
     * line; the trailing space in "count=1 " keeps counts such as 10 from matching.
     */
    @Test
    void j24DebugLinesOnAssemblyAttachTickRender() {
        var level = new ServerLevel();
        String out = log(() -> {
            var be = assembled(level);
            be.attach(be.getMovedContraption());
            be.getMovedContraption().m_8119_();
            BlockEntityRenderHelper.renderBlockEntities(List.of(), null, null, null, level, null, null, null, 0);
            new VirtualRenderWorld(level).setBlockEntities(List.of());
        });
        for (String line : List.of("assemble:start", "assemble:end", "attach pos", "tick count=1 ", "BERender count=1 ", "init count=1 ", "setBlockEntities count=2 "))
            assertEquals(1, count(out, line), line);
    }

    /**
     * Over 20 rounds the tick and render lines stop at 16 and the virtual world lines at 8.
     * Disassembling and assembling again restarts the tick count at 1.
     */
    @Test
    void j24DebugLinesCappedAndResetAtAssembly() {
        var level = new ServerLevel();
        var be = assembled(level);
        String out = log(() -> {
            for (int i = 0; i < 20; i++) {
                be.getMovedContraption().m_8119_();
                BlockEntityRenderHelper.renderBlockEntities(null, null, null, null, null, null, null, null, 0);
                new VirtualRenderWorld(level);
            }
        });
        assertEquals(List.of(16L, 16L, 8L), List.of(count(out, "] ControlledContraption"), count(out, "] BERender"), count(out, "] VirtualRenderWorld")));
        be.disassemble();
        String again = log(() -> {
            be.assemble();
            be.getMovedContraption().m_8119_();
        });
        assertEquals(1, count(again, "ControlledContraption tick count=1 "), again);
    }
}
