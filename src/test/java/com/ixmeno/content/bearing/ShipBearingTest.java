/*
 * Covers how players reach the ship bearing: right-clicking opens a server menu and a client
 * screen, sneaking resets it, the item lists its tooltip lines, and the menu and screen change the
 * bearing's settings. The menu holds four channel ghost slots backed by the block entity plus the
 * player's inventory, and its button ids carry a setting in the thousands digit and a value in the
 * remainder. Screen tests click and drag at fixed coordinates from the screen's left and top
 * position, then read back the bearing and the recorded draw calls.
 */
package com.ixmeno.content.bearing;

import static com.ixmeno.Host.POS;
import static com.ixmeno.Host.angle;
import static com.ixmeno.Host.left;
import static com.ixmeno.Host.right;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixmeno.Host;
import com.ixmeno.registry.IxmeNoBlocks;
import com.ixmeno.registry.IxmeNoItems;
import com.simibubi.create.Create;
import com.simibubi.create.content.contraptions.IControlContraption;
import com.simibubi.create.content.redstone.link.RedstoneLinkNetworkHandler.Frequency;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollOptionBehaviour;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.data.Couple;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ShipBearingTest {
    private final ServerLevel level = new ServerLevel();

    /**
     * Right-clicks the bearing through its block state, hitting the centre of the top face.
     */
    private static InteractionResult use(Level level, Player player) {
        return level.m_8055_(POS).m_60664_(level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(POS), Direction.UP, POS, false));
    }

    /**
     * On the server a right click consumes and opens the bearing menu, whose first slot belongs to
     * the server block entity; the connected client shows a screen whose first slot belongs to the
     * client copy.
     */
    @Test
    void rightClickOpensTheMenuAndTheClientScreen() {
        ShipBearingBlockEntity be = Host.bearing(level, POS, Direction.UP);
        ServerPlayer player = new ServerPlayer(level);
        Player client = Host.client(player);
        ShipBearingBlockEntity clientBe = Host.bearing(client.m_9236_(), POS, Direction.UP);
        assertEquals(InteractionResult.CONSUME, use(level, player));
        ShipBearingMenu menu = assertInstanceOf(ShipBearingMenu.class, player.f_36096_);
        assertSame(be, menu.f_38839_.get(0).f_40218_);
        ShipBearingScreen screen = assertInstanceOf(ShipBearingScreen.class, Minecraft.m_91087_().f_91080_);
        assertEquals("gui.ixmeno.ship_bearing", screen.m_96636_().getString());
        assertSame(clientBe, screen.m_6262_().f_38839_.get(0).f_40218_);

        // On the client the click succeeds, while a plain player that is not a server player gets
        // pass.
        assertEquals(InteractionResult.SUCCESS, use(client.m_9236_(), client));
        assertEquals(InteractionResult.PASS, use(level, new Player(level)));
        // With the block gone, calling use with the old state still consumes but leaves the player
        // with no menu.
        level.m_46597_(POS, Blocks.f_50016_.m_49966_());
        ServerPlayer other = new ServerPlayer(level);
        assertEquals(InteractionResult.CONSUME, IxmeNoBlocks.SHIP_BEARING.get().m_6227_(be.m_58900_(), level, POS, other, InteractionHand.MAIN_HAND, null));
        assertNull(other.f_36096_);
    }

    /**
     * A sneak click on a running bearing with a changed zero stops it, places the wing back above,
     * sets angle and active direction to 0 and leaves a pending reposition.
     */
    @Test
    void sneakRightClickResets() {
        ShipBearingBlockEntity be = Host.poweredBearing(level, left(), right());
        Host.transmit(level, left(), 15);
        Host.tick(be, 3);
        be.setZeroOffset(30);
        Player player = new ServerPlayer(level);
        player.m_20260_(true);
        assertEquals(InteractionResult.CONSUME, use(level, player));
        assertFalse(be.isRunning());
        assertEquals(0, angle(be));
        assertSame(IxmeNoBlocks.COPYCAT_WING_BLOCK.get(), level.m_8055_(POS.m_7494_()).m_60734_());
        CompoundTag tag = be.m_187482_();
        assertEquals(0, tag.m_128451_("ActiveDirection"));
        assertTrue(tag.m_128471_("PendingZeroReposition"));
    }

    /**
     * The three lines are translation keys, read back as plain strings.
     */
    @Test
    void itemTooltipHasThreeLines() {
        List<Component> lines = new ArrayList<>();
        Host.boot();
        IxmeNoItems.SHIP_BEARING_ITEM.get().m_7373_(new ItemStack(IxmeNoItems.SHIP_BEARING_ITEM.get()), null, lines, TooltipFlag.NORMAL);
        assertEquals(List.of("tooltip.ixmeno.ship_bearing.control", "tooltip.ixmeno.ship_bearing.rate", "tooltip.ixmeno.ship_bearing.vs"),
            lines.stream().map(Component::getString).toList());
    }

    /**
     * Clicking ghost slot 0 while carrying five left items copies one into the bearing and leaves
     * the carried stack at five. The filled slot registers one link network under the pair (left,
     * empty). Button 1 clears the slot, so the left pair empties and the empty pair holds two. An
     * empty-hand click on slot 1 leaves it empty.
     */
    @Test
    void menuGhostSlotsButtonsAndData() {
        ShipBearingBlockEntity be = Host.bearing(level, POS, Direction.UP);
        Player player = new ServerPlayer(level);
        ShipBearingMenu menu = new ShipBearingMenu(1, player.m_150109_(), POS);
        menu.m_142503_(new ItemStack(left(), 5));
        menu.m_150399_(0, 0, ClickType.PICKUP, player);
        assertSame(left(), be.m_8020_(0).m_41720_());
        assertEquals(1, be.m_8020_(0).m_41613_());
        assertEquals(5, menu.m_142621_().m_41613_());
        Couple<Frequency> key = Couple.create(Frequency.of(new ItemStack(left())), Frequency.EMPTY);
        assertEquals(1, Create.REDSTONE_LINK_NETWORK_HANDLER.networksIn(level).get(key).size());
        menu.m_150399_(0, 1, ClickType.PICKUP, player);
        assertTrue(be.m_8020_(0).m_41619_());
        assertEquals(2, Create.REDSTONE_LINK_NETWORK_HANDLER.networksIn(level).get(Couple.create(Frequency.EMPTY, Frequency.EMPTY)).size());
        assertTrue(Create.REDSTONE_LINK_NETWORK_HANDLER.networksIn(level).get(key).isEmpty());
        menu.m_150399_(1, 0, ClickType.PICKUP, player);
        menu.m_142503_(ItemStack.f_41583_);
        menu.m_150399_(1, 0, ClickType.PICKUP, player);
        assertTrue(be.m_8020_(1).m_41619_());

        // The thousands digit picks the setting: 1 left limit, 2 right limit, 4 speed stored as
        // remainder + 1 (4009 gives 10), 5 zero stored as remainder - 180 (5135 gives -45).
        int[][] accepted = {{1045, 45}, {2180, 180}, {4009, 10}, {5135, -45}};
        for (int[] id : accepted)
            assertTrue(menu.m_6366_(player, id[0]));
        assertEquals(List.of(45, 180, 10, -45), List.of(be.getLeftLimit(), be.getRightLimit(), be.getRotationSpeed(), be.getZeroOffset()));
        // Ids 3000, 6000 and 7000 toggle auto return, absolute tooltip and keep relative, flipping
        // the last from true to false.
        for (int id : new int[]{3000, 6000, 7000})
            assertTrue(menu.m_6366_(player, id));
        assertEquals(List.of(true, true, false), List.of(be.isAutoReturnToZero(), be.isTooltipShowsAbsoluteAngle(), be.isKeepRelativeWhenChangingZero()));
        // Rejected: 999 has no setting, 1181 passes 180, 3001 is not a bare toggle, 4020 means
        // speed 21, 5361 means zero 181, 8000 names no setting.
        for (int id : new int[]{999, 1181, 3001, 4020, 5361, 8000})
            assertFalse(menu.m_6366_(player, id), "id " + id);
        assertEquals(List.of(45, 180, true, 10, -45, true, false), List.of(menu.getLeftLimit(), menu.getRightLimit(), menu.isAutoReturnToZero(),
            menu.getRotationSpeed(), menu.getZeroOffset(), menu.isTooltipAbsoluteMode(), menu.isKeepRelativeZeroMode()));
        // Data slots 0 to 6 map directly with no button offsets: each gets 3 except the zero at
        // 12, and any non-zero value turns a toggle on.
        for (int i = 0; i < 7; i++)
            menu.m_7511_(i, i == 4 ? 12 : 3);
        assertEquals(List.of(3, 3, true, 3, 12, true, true), List.of(be.getLeftLimit(), be.getRightLimit(), be.isAutoReturnToZero(),
            be.getRotationSpeed(), be.getZeroOffset(), be.isTooltipShowsAbsoluteAngle(), be.isKeepRelativeWhenChangingZero()));
    }

    /**
     * Shift-clicking bearing slot 0 clears it and puts its item in player inventory slot 8.
     * Shift-clicking menu slot 4, which shows inventory slot 9's three right items, moves nothing:
     * all four ghost slots stay empty and the stack keeps 3.
     */
    @Test
    void menuShiftClickValidityAndMissingBearing() {
        ShipBearingBlockEntity be = Host.bearing(level, POS, Direction.UP);
        Player player = new ServerPlayer(level);
        ShipBearingMenu menu = new ShipBearingMenu(1, player.m_150109_(), POS);
        be.m_6836_(0, new ItemStack(left()));
        menu.m_7648_(player, 0);
        assertTrue(be.m_8020_(0).m_41619_());
        assertSame(left(), player.m_150109_().m_8020_(8).m_41720_());
        player.m_150109_().m_6836_(9, new ItemStack(right(), 3));
        assertTrue(menu.m_7648_(player, 4).m_41619_());
        for (int slot = 0; slot < 4; slot++)
            assertTrue(be.m_8020_(slot).m_41619_());
        assertEquals(3, player.m_150109_().m_8020_(9).m_41613_());

        // Moving the player from z 8.4 to 8.6 crosses the menu's reach limit. Replacing the
        // bearing with a new one at the same position also invalidates it, so validity follows the
        // block entity the menu was opened on.
        player.m_6034_(0.5, 64.5, 8.4);
        assertTrue(menu.m_6875_(player));
        player.m_6034_(0.5, 64.5, 8.6);
        assertFalse(menu.m_6875_(player));
        player.m_6034_(0.5, 64.5, 0.5);
        Host.bearing(level, POS, Direction.DOWN);
        level.m_46597_(POS, Blocks.f_50016_.m_49966_());
        Host.bearing(level, POS, Direction.UP);
        assertFalse(menu.m_6875_(player));

        // A menu opened where no bearing stands still builds 40 slots, reports speed 1 and rejects
        // buttons.
        ShipBearingMenu orphan = new ShipBearingMenu(2, player.m_150109_(), POS.m_7918_(9, 0, 0));
        assertEquals(40, orphan.f_38839_.size());
        assertEquals(1, orphan.getRotationSpeed());
        assertFalse(orphan.m_6366_(player, 1045));
    }

    @Test
    void screenWidgetsDriveTheServerMenuAndRender() {
        ShipBearingBlockEntity be = Host.bearing(level, POS, Direction.UP);
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(0.5, 65, 0.5);
        Host.client(player);
        use(level, player);
        ShipBearingScreen screen = (ShipBearingScreen) Minecraft.m_91087_().f_91080_;
        // leftPos 125, topPos 31, side panel at (37, 45)
        assertTrue(screen.m_6375_(240, 50, 0));
        assertEquals(90, be.getLeftLimit());
        screen.m_7979_(277, 50, 0, 37, 0);
        assertEquals(180, be.getLeftLimit());
        be.setLeftLimit(30);
        player.f_36096_.m_38946_();
        screen.m_86600_();
        assertTrue(rendered(screen, 0, 0).contains("180 deg"));
        screen.m_6348_(277, 50, 0);
        screen.m_86600_();
        assertTrue(rendered(screen, 0, 0).contains("30 deg"));

        // Press-and-release pairs set right limit 90, speed 10 and zero offset -90. A right-button
        // click on the auto return box is refused; left clicks turn auto return on and keep
        // relative off.
        screen.m_6375_(240, 74, 0);
        screen.m_6348_(240, 74, 0);
        screen.m_6375_(79, 112, 0);
        screen.m_6348_(79, 112, 0);
        screen.m_6375_(63, 144, 0);
        screen.m_6348_(63, 144, 0);
        assertEquals(List.of(90, 10, -90), List.of(be.getRightLimit(), be.getRotationSpeed(), be.getZeroOffset()));
        assertFalse(screen.m_6375_(42, 64, 1));
        assertFalse(be.isAutoReturnToZero());
        screen.m_6375_(42, 64, 0);
        screen.m_6375_(42, 80, 0);
        assertEquals(List.of(true, false), List.of(be.isAutoReturnToZero(), be.isKeepRelativeWhenChangingZero()));
        // The angle view row brackets the selected mode; clicking it switches to ABS and sets the
        // absolute tooltip flag.
        assertTrue(rendered(screen, 0, 0).contains("[REL]|ABS"));
        screen.m_6375_(50, 180, 0);
        screen.m_86600_();
        assertTrue(be.isTooltipShowsAbsoluteAngle());
        assertTrue(rendered(screen, 0, 0).contains("REL|[ABS]"));

        // Hovering the auto return box draws every texture and label plus the checked hover radio
        // image.
        String overAutoReturn = rendered(screen, 42, 64);
        for (String drawn : new String[]{"textures/gui/conteiner-teste.png", "textures/gui/side-conteiner.png", "textures/gui/widget.png",
                "radio_checked_hover.png", "ship_bearing.auto_return", "ship_bearing.keep_relative", "ship_bearing.speed",
                "ship_bearing.zero_offset", "ship_bearing.angle_view", "ship_bearing.left_limit", "ship_bearing.right_limit"})
            assertTrue(overAutoReturn.contains(drawn), drawn);
        be.setAutoReturnToZero(false);
        player.f_36096_.m_38946_();
        // With auto return off and the mouse over keep relative, the off and off-hover radio
        // images and the keep relative hint appear; turning keep relative on draws the checked
        // image, and hovering the view row shows its hint.
        String overKeepRelative = rendered(screen, 42, 80);
        assertTrue(overKeepRelative.contains("radio_off.png") && overKeepRelative.contains("radio_off_hover.png") && overKeepRelative.contains("keep_relative_hint"));
        be.setKeepRelativeWhenChangingZero(true);
        player.f_36096_.m_38946_();
        assertTrue(rendered(screen, 0, 0).contains("radio_checked.png"));
        assertTrue(rendered(screen, 50, 180).contains("tooltip_view_hint"));
        // Hovering 134 + 2, 72 + 2 from the screen corner shows slot 3's item tooltip, ending with
        // the right channel frequency entry numbered 2.
        be.m_6836_(3, new ItemStack(right()));
        player.f_36096_.m_38946_();
        assertTrue(rendered(screen, 125 + 134 + 2, 31 + 72 + 2).endsWith("block.ixmeno.copycat_wing_stairs, gui.ixmeno.ship_bearing.channel_frequency[gui.ixmeno.ship_bearing.right_channel, 2]]"));
    }

    /**
     * Draws the screen with the mouse at the given point and returns the recorded draw calls as
     * text for substring checks.
     */
    private static String rendered(ShipBearingScreen screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, mouseX, mouseY, 0);
        return graphics.drawn.toString();
    }
}
