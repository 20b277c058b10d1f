/*
 * Exercises the ship bearing block entity on simulated server and client levels through Host,
 * which boots, places a bearing whose channels use the left() and right() items, transmits link
 * power and advances ticks. Each test powers channels or changes settings, ticks, then checks the
 * angle, whether a contraption is running, saved tag keys and the placed blocks. The int arrays
 * returned by transmit act as live handles: writing 0 into element 0 cuts that channel for later
 * ticks. Later tests cover clamping, save and load, kinetic propagation into a ship's claim, and
 * the renderer's models, rotations and light.
 */
package com.ixmeno.content.bearing;

import static com.ixmeno.Host.POS;
import static com.ixmeno.Host.angle;
import static com.ixmeno.Host.left;
import static com.ixmeno.Host.right;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixmeno.Host;
import com.ixmeno.registry.IxmeNoBlockEntities;
import com.ixmeno.registry.IxmeNoBlocks;
import com.simibubi.create.content.contraptions.bearing.BearingBlock;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollOptionBehaviour;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import com.ixmeno.client.render.ShipBearingRenderer;

import org.joml.Matrix4d;
import org.junit.jupiter.api.Test;
import org.valkyrienskies.core.impl.game.ships.ShipObject;
import org.valkyrienskies.create_interactive.mixinducks.AbstractContraptionEntityDuck;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/**
 * JUnit builds a new instance per test method, so each test gets its own fresh level field.
 */
class ShipBearingOperationTest {
    private final ServerLevel level = new ServerLevel();

    /**
     * Boots the host before each placement, then places a powered bearing with left() on its left
     * channel and right() on its right channel.
     */
    private ShipBearingBlockEntity bearing() {
        Host.boot();
        return Host.poweredBearing(level, left(), right());
    }

    /**
     * Left at 15 turns the angle one degree per tick toward negative: three ticks give -3 and lift
     * the block above into the contraption, leaving air. With right also on at 4, two more ticks
     * reach -5, so left keeps going while both are powered. Dropping left lets right act, and one
     * tick moves to -4. After right drops, seven ticks bring -2 with the bearing still running,
     * and the next tick releases it, placing the wing back above at angle 0.
     */
    @Test
    void channelsTurnTheContraptionAndReleasePlacesIt() {
        ShipBearingBlockEntity be = bearing();
        int[] leftPower = Host.transmit(level, left(), 15);
        Host.tick(be, 3);
        assertTrue(be.isRunning());
        assertTrue(level.m_8055_(POS.m_7494_()).m_60795_());
        assertEquals(-3, angle(be));
        int[] rightPower = Host.transmit(level, right(), 4);
        Host.tick(be, 2);
        assertEquals(-5, angle(be));
        // Writing into the handle cuts the left signal without another transmit call.
        leftPower[0] = 0;
        Host.tick(be, 1);
        assertEquals(-4, angle(be));
        rightPower[0] = 0;
        Host.tick(be, 2 + 5);
        assertEquals(-2, angle(be));
        assertTrue(be.isRunning());
        Host.tick(be, 1);
        assertFalse(be.isRunning());
        assertSame(IxmeNoBlocks.COPYCAT_WING_BLOCK.get(), level.m_8055_(POS.m_7494_()).m_60734_());
        assertEquals(0, angle(be));
    }

    /**
     * With kinetic speed 0 the bearing neither assembles nor turns, even with full left power.
     */
    @Test
    void noKineticInputNoMotion() {
        ShipBearingBlockEntity be = bearing();
        be.setSpeed(0);
        Host.transmit(level, left(), 15);
        Host.tick(be, 5);
        assertFalse(be.isRunning());
        assertEquals(0, angle(be));
    }

    /**
     * With left limit 10 and 4 degrees per tick, five ticks would give -20, but the angle stops at
     * -10. Once the left limit is 180 too, motion is unbounded and wraps: fifty ticks add 200
     * degrees leftward, -10 - 200 = -210, which reads as 150.
     */
    @Test
    void limitsStopTheBearingUnlessBothAre180() {
        ShipBearingBlockEntity be = bearing();
        be.setLeftLimit(10);
        be.setRotationSpeed(4);
        Host.transmit(level, left(), 15);
        Host.tick(be, 5);
        assertEquals(-10, angle(be));
        be.setLeftLimit(180);
        Host.tick(be, 50);
        assertEquals(150, angle(be));
    }

    /**
     * Twelve ticks at 20 would pass a half turn, yet the angle holds at 180 in magnitude; abs is
     * used because the sign at the half turn is not checked. Switching to left then gives three
     * ticks of 20 back, 180 - 60 = 120.
     */
    @Test
    void rightLimit180StopsAt180AndTurnsBackLeft() {
        ShipBearingBlockEntity be = bearing();
        be.setLeftLimit(90);
        be.setRotationSpeed(20);
        int[] rightPower = Host.transmit(level, right(), 15);
        Host.tick(be, 12);
        assertEquals(180, Math.abs(angle(be)));
        rightPower[0] = 0;
        Host.transmit(level, left(), 15);
        Host.tick(be, 1 + 2);
        assertEquals(120, angle(be));
    }

    /**
     * Four powered ticks at 3 and the two ticks after release leave the angle at -18; with auto
     * return, six more ticks at 3 (18 / 3) bring it to 0 and the bearing stays assembled instead
     * of releasing.
     */
    @Test
    void autoReturnTurnsBackToZero() {
        ShipBearingBlockEntity be = bearing();
        be.setAutoReturnToZero(true);
        be.setRotationSpeed(3);
        int[] power = Host.transmit(level, left(), 15);
        Host.tick(be, 4);
        power[0] = 0;
        Host.tick(be, 2);
        assertEquals(-18, angle(be));
        Host.tick(be, 6);
        assertEquals(0, angle(be));
        assertTrue(be.isRunning());
    }

    /**
     * Movement mode value 2, set on the first behaviour, keeps the contraption assembled 20 ticks
     * after the signal ends. Emptying the contraption's blocks overrides the mode, so the next
     * tick releases it.
     */
    @Test
    void movementModeDecidesPlacementButEmptyContraptionsArePlaced() {
        ShipBearingBlockEntity be = bearing();
        ((ScrollOptionBehaviour<?>) be.getAllBehaviours().get(0)).setValue(2);
        int[] power = Host.transmit(level, left(), 15);
        Host.tick(be, 2);
        power[0] = 0;
        Host.tick(be, 20);
        assertTrue(be.isRunning());
        be.getMovedContraption().getContraption().getBlocks().clear();
        Host.tick(be, 1);
        assertFalse(be.isRunning());
    }

    /**
     * A new zero raises the pending flag, and for thirty ticks the bearing turns toward the new
     * zero of 30 even though the left channel is powered; once there the flag clears and the left
     * channel takes over, giving 29.
     */
    @Test
    void zeroOffsetChangeTurnsToTheNewZeroFirstAndTimesOut() {
        ShipBearingBlockEntity be = bearing();
        be.setZeroOffset(30);
        assertTrue(be.m_187482_().m_128471_("PendingZeroReposition"));
        Host.transmit(level, left(), 15);
        Host.tick(be, 30);
        assertEquals(30, angle(be));
        Host.tick(be, 1);
        assertEquals(29, angle(be));
        assertFalse(be.m_187482_().m_128471_("PendingZeroReposition"));

        // A loaded tag whose pending reposition already counts 200 ticks is finished on load: the
        // angle snaps straight to the zero offset 90 and the flag clears.
        CompoundTag tag = be.m_187482_();
        tag.m_128379_("PendingZeroReposition", true);
        tag.m_128405_("PendingZeroRepositionTicks", 200);
        tag.m_128405_("ZeroOffset", 90);
        be.m_142466_(tag);
        assertEquals(90, angle(be));
        assertFalse(be.m_187482_().m_128471_("PendingZeroReposition"));
    }

    /**
     * A loaded saved angle of 45 is kept as is until the first idle tick, which sets the angle to
     * 0 and raises a pending reposition.
     */
    @Test
    void idleBearingRestsAtZero() {
        ShipBearingBlockEntity be = bearing();
        CompoundTag tag = be.m_187482_();
        tag.m_128350_("SavedAngle", 45);
        tag.m_128405_("ZeroOffset", 10);
        be.m_142466_(tag);
        assertEquals(45, angle(be));
        Host.tick(be, 1);
        assertEquals(0, angle(be));
        assertTrue(be.m_187482_().m_128471_("PendingZeroReposition"));
    }

    /**
     * Out of range setter values clamp: limits to 0..180, speed to 1..20 and zero offset to
     * -180..180, so -5, 999, 0 and -400 read back as 0, 180, 1 and -180, and 99 as 20.
     */
    @Test
    void settersClampSkipUnchangedAndReactAtOnce() {
        ShipBearingBlockEntity be = bearing();
        be.setLeftLimit(-5);
        be.setRightLimit(999);
        be.setRotationSpeed(0);
        be.setZeroOffset(-400);
        assertEquals(List.of(0, 180, 1, -180), List.of(be.getLeftLimit(), be.getRightLimit(), be.getRotationSpeed(), be.getZeroOffset()));
        be.setRotationSpeed(99);
        assertEquals(20, be.getRotationSpeed());

        // A second bearing on its own level checks unchanged values: setting the zero to its
        // current 0 raises no pending flag.
        ShipBearingBlockEntity other = Host.poweredBearing(new ServerLevel(), left(), right());
        other.setZeroOffset(0);
        assertFalse(other.m_187482_().m_128471_("PendingZeroReposition"));
        Host.transmit(other.m_58904_(), left(), 15);
        Host.tick(other, 5);
        // After five left ticks the active direction is -1; a left limit of 5, which the angle -5
        // already meets, drops it to 0 at once without a tick.
        assertEquals(-1, other.m_187482_().m_128451_("ActiveDirection"));
        other.setLeftLimit(5);
        assertEquals(0, other.m_187482_().m_128451_("ActiveDirection"));
        other.setLeftLimit(180);
        // Keeping relative position shifts the angle by the zero change, -5 + 30 = 25; with that
        // off, moving the zero from 30 to 60 leaves 25.
        other.setZeroOffset(30);
        assertEquals(25, angle(other));
        other.setKeepRelativeWhenChangingZero(false);
        other.setZeroOffset(60);
        assertEquals(25, angle(other));
    }

    /**
     * Goggle lines are added once per list: the second call returns true but the list still holds
     * only the title and the angle. The angle is shown relative to the zero, so offset 30 at angle
     * 0 reads -30.0 deg. The plain tooltip adds a deactivate hint when not sneaking, and when
     * sneaking adds nothing and returns false.
     */
    @Test
    void goggleTooltipAddsTitleAndAngleOnce() {
        ShipBearingBlockEntity be = bearing();
        be.setZeroOffset(30);
        List<Component> tooltip = new ArrayList<>();
        assertTrue(be.addToGoggleTooltip(tooltip, false));
        assertTrue(be.addToGoggleTooltip(tooltip, false));
        assertEquals(2, tooltip.size());
        assertTrue(tooltip.get(0).getString().contains("tooltip.ixmeno.ship_bearing.goggle_title"));
        assertTrue(tooltip.get(1).getString().contains("goggle_angle[-30.0 deg]"));
        assertTrue(be.addToTooltip(tooltip, false));
        assertTrue(tooltip.get(2).getString().contains("tooltip.ixmeno.ship_bearing.deactivate_hint"));
        assertFalse(be.addToTooltip(tooltip, true));
        assertEquals(3, tooltip.size());

        // In absolute view the same bearing reads 0.0 deg, and on an empty list the sneaking call
        // still fills the lines and returns true.
        be.setTooltipShowsAbsoluteAngle(true);
        List<Component> absolute = new ArrayList<>();
        assertTrue(be.addToTooltip(absolute, true));
        assertTrue(absolute.get(1).getString().contains("goggle_angle[0.0 deg]"));
    }

    /**
     * Every setting survives loading into a new block entity built from the same state, along with
     * the channel items in slots 0 and 2. With both SavedAngle and Angle present, SavedAngle wins
     * (33, not 70), and loading raises a pending reposition.
     */
    @Test
    void saveAndLoadKeepsSettingsAndClampsLoadedValues() {
        ShipBearingBlockEntity be = bearing();
        be.setLeftLimit(20);
        be.setRightLimit(40);
        be.setAutoReturnToZero(true);
        be.setRotationSpeed(7);
        be.setZeroOffset(-15);
        be.setTooltipShowsAbsoluteAngle(true);
        be.setKeepRelativeWhenChangingZero(false);
        CompoundTag tag = be.m_187482_();
        tag.m_128350_("SavedAngle", 33);
        tag.m_128350_("Angle", 70);
        ShipBearingBlockEntity loaded = new ShipBearingBlockEntity(POS, be.m_58900_());
        loaded.m_142466_(tag);
        assertEquals(List.of(20, 40, true, 7, -15, true, false), List.of(loaded.getLeftLimit(), loaded.getRightLimit(), loaded.isAutoReturnToZero(),
            loaded.getRotationSpeed(), loaded.getZeroOffset(), loaded.isTooltipShowsAbsoluteAngle(), loaded.isKeepRelativeWhenChangingZero()));
        assertSame(left(), loaded.m_8020_(0).m_41720_());
        assertSame(right(), loaded.m_8020_(2).m_41720_());
        assertEquals(33, angle(loaded));
        assertTrue(loaded.m_187482_().m_128471_("PendingZeroReposition"));

        // Out of range loaded values clamp: 999 to 180, 0 to 1, -999 to -180, direction -7 to -1
        // and last direction 0 to 1. Angle is used when SavedAngle is absent, and a missing
        // KeepRelativeZero reads as true although the entity had it off.
        CompoundTag wild = new CompoundTag();
        wild.m_128405_("LeftLimit", 999);
        wild.m_128405_("RotationSpeed", 0);
        wild.m_128405_("ZeroOffset", -999);
        wild.m_128405_("ActiveDirection", -7);
        wild.m_128405_("LastDirection", 0);
        wild.m_128350_("Angle", 70);
        loaded.m_142466_(wild);
        CompoundTag saved = loaded.m_187482_();
        assertEquals(List.of(180, 1, -180, -1, 1), List.of(saved.m_128451_("LeftLimit"), saved.m_128451_("RotationSpeed"),
            saved.m_128451_("ZeroOffset"), saved.m_128451_("ActiveDirection"), saved.m_128451_("LastDirection")));
        assertEquals(70, angle(loaded));
        assertTrue(saved.m_128471_("KeepRelativeZero"));
    }

    /**
     * The assembled contraption is pointed at shadow ship 7; before that ship exists the bearing
     * adds no propagation locations.
     */
    @Test
    void shadowShipClaimCentreJoinsTheKineticNetwork() {
        ShipBearingBlockEntity be = bearing();
        be.assemble();
        ((AbstractContraptionEntityDuck) be.getMovedContraption()).ci$setShadowShipId(7L);
        List<BlockPos> none = be.addPropagationLocations(null, be.m_58900_(), new ArrayList<>());
        assertTrue(none.isEmpty());
        // With ship 7 added using 10 and 10, the expected centre is 10 * 4096 + 2048 on x and z at
        // height 128; it is appended after existing entries and not added twice.
        VSGameUtilsKt.getShipObjectWorld(level).addShip(new ShipObject(7, 10, 10, new Matrix4d()), false);
        BlockPos centre = new BlockPos(10 * 4096 + 2048, 128, 10 * 4096 + 2048);
        assertEquals(List.of(POS, centre), be.addPropagationLocations(null, be.m_58900_(), new ArrayList<>(List.of(POS))));
        assertEquals(List.of(centre), be.addPropagationLocations(null, be.m_58900_(), new ArrayList<>(List.of(centre))));

        // Rotation passes at ratio 1 only to a bearing at the centre facing up; a bearing facing
        // north, or a state that is not a bearing, gets 0.
        ShipBearingBlockEntity target = Host.bearing(level, centre, Direction.UP);
        assertEquals(1f, be.propagateRotationTo(target, be.m_58900_(), target.m_58900_(), centre, true, false));
        ShipBearingBlockEntity turned = Host.bearing(level, centre, Direction.NORTH);
        assertEquals(0f, be.propagateRotationTo(turned, be.m_58900_(), turned.m_58900_(), centre, true, false));
        assertEquals(0f, be.propagateRotationTo(target, be.m_58900_(), IxmeNoBlocks.COPYCAT_WING_BLOCK.get().m_49966_(), centre, true, false));
    }

    /**
     * The bearing faces north at 90 degrees. The block north has sky light 15 and the block above
     * block light 12, so the top takes the brightest of each part, packed as (12, 15), over the
     * passed-in (1, 2). The top turns south by π/2, up by 0 and east by -90 degrees in radians,
     * and the half shaft faces south, opposite the bearing.
     */
    @Test
    void rendererDrawsTheTurnedTopWithTheBrightestLight() {
        ClientLevel client = new ClientLevel();
        ShipBearingBlockEntity be = Host.bearing(client, POS, Direction.NORTH);
        be.setAngle(90);
        client.light.put(POS.m_121945_(Direction.NORTH), LightTexture.m_109885_(3, 15));
        client.light.put(POS.m_7494_(), LightTexture.m_109885_(12, 0));
        int[] parentModels = {0};
        ShipBearingRenderer<ShipBearingBlockEntity> renderer = new ShipBearingRenderer<>(new BlockEntityRendererProvider.Context()) {
            @Override
            protected SuperByteBuffer getRotatedModel(ShipBearingBlockEntity blockEntity, BlockState state) {
                parentModels[0]++;
                return super.getRotatedModel(blockEntity, state);
            }
        };
        // Both passes must draw the shaft first and the top second whatever the backend flag; the
        // flag is static, so it is cleared afterwards.
        for (boolean backend : new boolean[]{false, true}) {
            VisualizationManager.backendOn = backend;
            VertexConsumer consumer = new VertexConsumer();
            renderer.m_6922_(be, 1f, new PoseStack(), type -> consumer, LightTexture.m_109885_(1, 2), 0);
            SuperByteBuffer shaft = (SuperByteBuffer) consumer.drawn.get(0), top = (SuperByteBuffer) consumer.drawn.get(1);
            assertEquals("ixmeno:block/shaft_half", shaft.model.modelLocation().toString());
            assertEquals(Direction.SOUTH, shaft.facing);
            assertEquals("ixmeno:block/bearing/top", top.model.modelLocation().toString());
            assertEquals(List.of("south:" + (float) (Math.PI / 2), "up:0.0", "east:" + (float) Math.toRadians(-90)), top.rotations);
            assertEquals(LightTexture.m_109885_(12, 15), top.light);
        }
        VisualizationManager.backendOn = false;
        // Across the backend-off and backend-on passes, the parent rotated model hook runs exactly
        // once.
        assertEquals(1, parentModels[0]);

        // A bearing reporting a wooden top swaps in the wooden top model; the client level is set
        // on it before rendering.
        ShipBearingBlockEntity wooden = new ShipBearingBlockEntity(IxmeNoBlockEntities.SHIP_BEARING.get(), POS, be.m_58900_()) {
            @Override
            public boolean isWoodenTop() {
                return true;
            }
        };
        wooden.m_142339_(client);
        VertexConsumer consumer = new VertexConsumer();
        renderer.m_6922_(wooden, 0f, new PoseStack(), type -> consumer, 0, 0);
        assertEquals("ixmeno:block/bearing/top_wooden", ((SuperByteBuffer) consumer.drawn.get(1)).model.modelLocation().toString());
    }
}
