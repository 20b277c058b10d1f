/*
 * Drives the client-side screen for a ship bearing: a main texture with two angle-limit sliders,
 * plus a side panel on its left with speed and zero-offset sliders, two drawn checkboxes and a
 * button that switches the angle view mode. Every control reads its value from the menu (f_97732_)
 * and sends changes back as a button id built by ShipBearingMenu via sendButtonClick. Nothing
 * changes locally on a click; the display follows the menu. m_181908_ copies the menu values back
 * into the sliders. Mouse presses are routed by hand, and the slider that takes a press keeps
 * receiving drags until release.
 */
package com.ixmeno.content.bearing;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Layout and texture coordinates come from the constants below. Widgets are placed relative to the
 * main texture's origin (f_97735_, f_97736_), the same point m_7286_ draws MAIN_CONTAINER_TEXTURE
 * at.
 */
public class ShipBearingScreen extends AbstractContainerScreen<ShipBearingMenu> {
    private static final ResourceLocation MAIN_CONTAINER_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixmeno", "textures/gui/conteiner-teste.png");

    private static final ResourceLocation SIDE_CONTAINER_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixmeno", "textures/gui/side-conteiner.png");

    private static final ResourceLocation WIDGET_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixmeno", "textures/gui/widget.png");
    private static final ResourceLocation CHECKBOX_OFF_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixmeno", "textures/gui/check_box/radio_off.png");
    private static final ResourceLocation CHECKBOX_OFF_HOVER_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixmeno", "textures/gui/check_box/radio_off_hover.png");
    private static final ResourceLocation CHECKBOX_ON_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixmeno", "textures/gui/check_box/radio_checked.png");
    private static final ResourceLocation CHECKBOX_ON_HOVER_TEXTURE = ResourceLocation.fromNamespaceAndPath("ixmeno", "textures/gui/check_box/radio_checked_hover.png");

    /**
     * UV regions inside WIDGET_TEXTURE, whose sheet size is passed as WIDGET_TEX_SIZE on every
     * blit: the bar's start cap, tiled middle, end cap and the knob in normal and hover form.
     */
    private static final int WIDGET_TEX_SIZE = 256;
    private static final int SLIDER_BAR_START_U = 1;
    private static final int SLIDER_BAR_START_V = 2;
    private static final int SLIDER_BAR_START_W = 2;
    private static final int SLIDER_BAR_END_U = 139;
    private static final int SLIDER_BAR_END_V = 2;
    private static final int SLIDER_BAR_END_W = 2;
    private static final int SLIDER_BAR_H = 12;
    private static final int SLIDER_BAR_TILE_U = 24;
    private static final int SLIDER_BAR_TILE_V = 2;
    private static final int SLIDER_BAR_TILE_W = 23;
    private static final int SLIDER_KNOB_U = 5;
    private static final int SLIDER_KNOB_HOVER_U = 21;
    private static final int SLIDER_KNOB_V = 17;
    private static final int SLIDER_KNOB_W = 6;
    private static final int SLIDER_KNOB_H = 14;


    /**
     * PANEL_X_OFFSET equals minus PANEL_WIDTH, so the side panel ends exactly at the main
     * texture's left edge.
     */
    private static final int PANEL_X_OFFSET = -88;
    private static final int PANEL_WIDTH = 88;
    private static final int PANEL_Y_OFFSET = 14;
    private static final int PANEL_HEIGHT = 162;
    private static final int SLIDER_HEIGHT = 16;
    private static final int PANEL_MARGIN = 4;
    /**
     * Panel sliders and the mode button are 88 - 2*4 = 80 wide, leaving PANEL_MARGIN on each side.
     */
    private static final int PANEL_SLIDER_WIDTH = PANEL_WIDTH - PANEL_MARGIN * 2;
    private static final int CHECKBOX_SIZE = 10;
    private static final int CHECKBOX_TEXT_GAP = 2;

    private static final int AUTO_RETURN_CHECKBOX_Y = 18;
    private static final int KEEP_RELATIVE_CHECKBOX_Y = 34;
    /**
     * Checkbox labels start at 4 + 10 + 2 = 16 px into the panel, just right of the checkbox and
     * its gap.
     */
    private static final int PANEL_LABEL_X = PANEL_MARGIN + CHECKBOX_SIZE + CHECKBOX_TEXT_GAP;

    private static final int PANEL_TEXT_COLOR = 0x00E6E6E6;
    private static final int PANEL_TITLE_COLOR = 0x00FFFFFF;
    private static final int MAIN_TEXT_COLOR = 0x00F0F0F0;
    private static final int MAIN_TITLE_COLOR = 0x00FFFFFF;

    private static final int LIMIT_LABEL_X = 23;
    private static final int LIMIT_SLIDER_X = 74;
    private static final int LIMIT_SLIDER_WIDTH = 82;
    private static final int LEFT_LIMIT_VALUE_COLOR = 0x00FF6B6B;
    private static final int RIGHT_LIMIT_VALUE_COLOR = 0x007DFF7D;
    private static final int SPEED_VALUE_COLOR = 0x007DBEFF;
    private static final int OFFSET_VALUE_COLOR = 0x00F2F2F2;

    /**
     * Created in m_7856_ and null until then, which is why the tick and mouse handlers check them
     * for null.
     */
    private AngleSlider leftLimitSlider;
    private AngleSlider rightLimitSlider;
    private SpeedSlider speedSlider;
    private OffsetSlider zeroOffsetSlider;
    private Button tooltipModeSwitchButton;
    /**
     * The widget that accepted the last press in m_6375_; m_7979_ forwards drags to it and m_6348_
     * forwards the release, then clears it. It is null when no slider holds the drag.
     */
    private AbstractSliderButton activeDraggedSlider;

    public ShipBearingScreen(ShipBearingMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The 176x180 size is also passed as both region and texture size in m_7286_, so the main
        // texture is drawn 1:1 in full.
        this.f_97726_ = 176;
        this.f_97727_ = 180;
    }

    /**
     * Calls super, then builds the four sliders and the mode button and registers each through
     * m_142416_. Each slider gets its starting value from the menu and a sender lambda that turns
     * the picked integer into a button id.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Moves the origin down one pixel before any position is computed, so the sliders, the
        // panel and the checkbox hit tests in later calls all use the shifted value.
        this.f_97736_ += 1;
        // The two limit sliders share an x; the right one sits 24 px below the left, matching the
        // 24 px gap between their labels in m_280003_.
        this.leftLimitSlider = this.m_142416_(new AngleSlider(
                this.f_97735_ + LIMIT_SLIDER_X,
                this.f_97736_ + 16,
                LIMIT_SLIDER_WIDTH,
                SLIDER_HEIGHT,
                this.f_97732_.getLeftLimit(),
                value -> this.sendButtonClick(ShipBearingMenu.leftLimitButtonId(value)),
                LEFT_LIMIT_VALUE_COLOR
        ));
        this.rightLimitSlider = this.m_142416_(new AngleSlider(
                this.f_97735_ + LIMIT_SLIDER_X,
                this.f_97736_ + 40,
                LIMIT_SLIDER_WIDTH,
                SLIDER_HEIGHT,
                this.f_97732_.getRightLimit(),
                value -> this.sendButtonClick(ShipBearingMenu.rightLimitButtonId(value)),
                RIGHT_LIMIT_VALUE_COLOR
        ));
        // Panel widgets stack at 64, 96 and 128 px below the panel top. Each sits 10 px under its
        // label drawn in m_7286_ at 54, 86 and 118.
        int panelX = this.f_97735_ + PANEL_X_OFFSET;
        int panelY = this.f_97736_ + PANEL_Y_OFFSET;
        this.speedSlider = this.m_142416_(new SpeedSlider(
                panelX + PANEL_MARGIN,
                panelY + 64,
                PANEL_SLIDER_WIDTH,
                SLIDER_HEIGHT,
                this.f_97732_.getRotationSpeed(),
                value -> this.sendButtonClick(ShipBearingMenu.speedButtonId(value))
        ));
        this.zeroOffsetSlider = this.m_142416_(new OffsetSlider(
                panelX + PANEL_MARGIN,
                panelY + 96,
                PANEL_SLIDER_WIDTH,
                SLIDER_HEIGHT,
                this.f_97732_.getZeroOffset(),
                value -> this.sendButtonClick(ShipBearingMenu.zeroOffsetButtonId(value))
        ));
        // A plain button with an empty message. syncTooltipModeButton fills in the text right away
        // and on every tick; its press only sends the toggle id.
        this.tooltipModeSwitchButton = this.m_142416_(Button
                .m_253074_(Component.m_237119_(), button -> this.sendButtonClick(ShipBearingMenu.toggleTooltipModeButtonId()))
                .m_252987_(panelX + PANEL_MARGIN, panelY + 128, PANEL_SLIDER_WIDTH, SLIDER_HEIGHT)
                .m_253136_());
        this.syncTooltipModeButton();
    }

    /**
     * Runs super, then pulls each current menu value into its slider. A slider's sync ignores it
     * while the player is working the slider.
     */
    @Override
    protected void m_181908_() {
        super.m_181908_();
        if (this.leftLimitSlider != null) {
            this.leftLimitSlider.sync(this.f_97732_.getLeftLimit());
        }
        if (this.rightLimitSlider != null) {
            this.rightLimitSlider.sync(this.f_97732_.getRightLimit());
        }
        if (this.speedSlider != null) {
            this.speedSlider.sync(this.f_97732_.getRotationSpeed());
        }
        if (this.zeroOffsetSlider != null) {
            this.zeroOffsetSlider.sync(this.f_97732_.getZeroOffset());
        }
        this.syncTooltipModeButton();
    }

    /**
     * The three calls run in this order so that whatever m_280273_ draws lies beneath everything
     * super draws, and the tooltips from m_280072_ are drawn last, on top.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }

    /**
     * Picks a single tooltip by priority: the keep-relative hint, then the mode-button hint, then
     * the channel tooltip for slots 0-3, and otherwise the default from super. The auto-return
     * checkbox gets no hint.
     */
    @Override
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        if (this.isOverKeepRelativeCheckbox(mouseX, mouseY)) {
            graphics.m_280557_(
                    this.f_96547_,
                    Component.m_237115_("gui.ixmeno.ship_bearing.keep_relative_hint"),
                    mouseX,
                    mouseY
            );
            return;
        }

        if (this.isOverTooltipModeButton(mouseX, mouseY)) {
            graphics.m_280557_(
                    this.f_96547_,
                    Component.m_237115_("gui.ixmeno.ship_bearing.tooltip_view_hint"),
                    mouseX,
                    mouseY
            );
            return;
        }

        if (this.f_97734_ != null) {
            // The first four slots hold the frequency items of the two channels
            int slotId = this.f_97732_.f_38839_.indexOf(this.f_97734_);
            // indexOf gives -1 for a slot not in f_38839_, so such slots and any slot past
            // CHANNEL_SLOT_COUNT fall through to super.
            if (slotId >= 0 && slotId < ShipBearingMenu.CHANNEL_SLOT_COUNT) {
                graphics.m_280666_(this.f_96547_, this.buildChannelTooltip(slotId, this.f_97734_.m_7993_()), mouseX, mouseY);
                return;
            }
        }
        super.m_280072_(graphics, mouseX, mouseY);
    }

    /**
     * Draws the main texture and the side panel at full size, then the panel labels and both
     * checkboxes. The checkbox state comes from the menu, and hover is tested with the same boxes
     * m_6375_ uses for clicks.
     */
    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        graphics.m_280163_(MAIN_CONTAINER_TEXTURE, x, y, 0.0F, 0.0F, this.f_97726_, this.f_97727_, this.f_97726_, this.f_97727_);
        int panelX = this.f_97735_ + PANEL_X_OFFSET;
        int panelY = this.f_97736_ + PANEL_Y_OFFSET;
        graphics.m_280163_(SIDE_CONTAINER_TEXTURE, panelX, panelY, 0.0F, 0.0F, PANEL_WIDTH, PANEL_HEIGHT, PANEL_WIDTH, PANEL_HEIGHT);
        // Labels sit 2 px below their checkbox's top edge, at x = panel + 16.
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.ixmeno.ship_bearing.auto_return"), panelX + PANEL_LABEL_X, panelY + AUTO_RETURN_CHECKBOX_Y + 2, PANEL_TEXT_COLOR, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.ixmeno.ship_bearing.keep_relative"), panelX + PANEL_LABEL_X, panelY + KEEP_RELATIVE_CHECKBOX_Y + 2, PANEL_TEXT_COLOR, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.ixmeno.ship_bearing.speed"), panelX + PANEL_MARGIN, panelY + 54, PANEL_TEXT_COLOR, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.ixmeno.ship_bearing.zero_offset"), panelX + PANEL_MARGIN, panelY + 86, PANEL_TEXT_COLOR, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.ixmeno.ship_bearing.angle_view"), panelX + PANEL_MARGIN, panelY + 118, PANEL_TEXT_COLOR, false);
        this.drawCheckbox(graphics, panelX + PANEL_MARGIN, panelY + AUTO_RETURN_CHECKBOX_Y, this.f_97732_.isAutoReturnToZero(), this.isOverAutoReturnCheckbox(mouseX, mouseY));
        this.drawCheckbox(graphics, panelX + PANEL_MARGIN, panelY + KEEP_RELATIVE_CHECKBOX_Y, this.f_97732_.isKeepRelativeZeroMode(), this.isOverKeepRelativeCheckbox(mouseX, mouseY));
    }

    /**
     * Label coordinates here are plain numbers with no f_97735_/f_97736_ added, unlike every
     * position in m_7286_.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.ixmeno.ship_bearing.left_limit"), LIMIT_LABEL_X, 22, MAIN_TEXT_COLOR, false);
        graphics.m_280614_(this.f_96547_, Component.m_237115_("gui.ixmeno.ship_bearing.right_limit"), LIMIT_LABEL_X, 46, MAIN_TEXT_COLOR, false);
    }

    /**
     * Chooses one of four textures from the two flags, for example enabled and hovered gives
     * CHECKBOX_ON_HOVER_TEXTURE, and draws it as a 10x10 image.
     */
    private void drawCheckbox(GuiGraphics graphics, int x, int y, boolean enabled, boolean hovered) {
        ResourceLocation texture = enabled
                ? (hovered ? CHECKBOX_ON_HOVER_TEXTURE : CHECKBOX_ON_TEXTURE)
                : (hovered ? CHECKBOX_OFF_HOVER_TEXTURE : CHECKBOX_OFF_TEXTURE);
        graphics.m_280163_(texture, x, y, 0.0F, 0.0F, CHECKBOX_SIZE, CHECKBOX_SIZE, CHECKBOX_SIZE, CHECKBOX_SIZE);
    }

    /**
     * Sends a control's button id to the server menu. The id goes out with f_38840_ of the menu,
     * and nothing is sent when f_96541_ or its f_91072_ is null.
     */
    private void sendButtonClick(int buttonId) {
        Minecraft minecraft = this.f_96541_;
        if (minecraft != null && minecraft.f_91072_ != null) {
            minecraft.f_91072_.m_105208_(this.f_97732_.f_38840_, buttonId);
        }
    }

    /**
     * Returns at most two lines, so the list is sized 2. When the stack's m_41619_ check is false,
     * the stack's name line from m_41786_ comes first. A gold channel line always follows.
     */
    private List<Component> buildChannelTooltip(int slotId, ItemStack stack) {
        List<Component> lines = new ArrayList<>(2);
        if (!stack.m_41619_()) {
            lines.add(stack.m_41786_().m_6881_());
        }
        // Slots map as 0 to left frequency 1, 1 to left 2, 2 to right 1 and 3 to right 2. The
        // index is 1-based because of the + 1.
        boolean leftChannel = slotId < 2;
        int frequencyIndex = (slotId % 2) + 1;
        Component channelName = Component.m_237115_(leftChannel ? "gui.ixmeno.ship_bearing.left_channel" : "gui.ixmeno.ship_bearing.right_channel");
        Component frequencyLine = Component
                .m_237110_("gui.ixmeno.ship_bearing.channel_frequency", channelName, frequencyIndex)
                .m_130940_(ChatFormatting.GOLD);
        lines.add(frequencyLine);
        return lines;
    }

    /**
     * Returns early when the button does not exist yet. Otherwise the bracketed half of the label
     * marks the mode the menu reports: [ABS] when isTooltipAbsoluteMode is true, [REL] when it is
     * false.
     */
    private void syncTooltipModeButton() {
        if (this.tooltipModeSwitchButton == null) {
            return;
        }
        if (this.f_97732_.isTooltipAbsoluteMode()) {
            this.tooltipModeSwitchButton.m_93666_(Component.m_237113_("REL|[ABS]"));
            return;
        }
        this.tooltipModeSwitchButton.m_93666_(Component.m_237113_("[REL]|ABS"));
    }

    /**
     * Offers the press to the four sliders in a fixed order, then the mode button, then the two
     * hand-tested checkboxes, and lastly super. The first taker ends the chain. Only a slider
     * becomes activeDraggedSlider; every other outcome clears it.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (this.leftLimitSlider != null && this.leftLimitSlider.m_6375_(mouseX, mouseY, button)) {
            this.activeDraggedSlider = this.leftLimitSlider;
            return true;
        }
        if (this.rightLimitSlider != null && this.rightLimitSlider.m_6375_(mouseX, mouseY, button)) {
            this.activeDraggedSlider = this.rightLimitSlider;
            return true;
        }
        if (this.speedSlider != null && this.speedSlider.m_6375_(mouseX, mouseY, button)) {
            this.activeDraggedSlider = this.speedSlider;
            return true;
        }
        if (this.zeroOffsetSlider != null && this.zeroOffsetSlider.m_6375_(mouseX, mouseY, button)) {
            this.activeDraggedSlider = this.zeroOffsetSlider;
            return true;
        }
        // The button's own press handler sends the toggle id, so here the press only has to be
        // consumed.
        if (this.tooltipModeSwitchButton != null && this.tooltipModeSwitchButton.m_6375_(mouseX, mouseY, button)) {
            this.activeDraggedSlider = null;
            return true;
        }
        // The checkboxes are drawn images, not widgets, so they react only to button 0 and only
        // inside their 10x10 box. They send a toggle id and wait for the menu to report the new
        // state.
        if (button == 0 && this.isOverAutoReturnCheckbox(mouseX, mouseY)) {
            this.sendButtonClick(ShipBearingMenu.toggleAutoReturnButtonId());
            this.activeDraggedSlider = null;
            return true;
        }
        if (button == 0 && this.isOverKeepRelativeCheckbox(mouseX, mouseY)) {
            this.sendButtonClick(ShipBearingMenu.toggleKeepRelativeZeroButtonId());
            this.activeDraggedSlider = null;
            return true;
        }
        // The press went to no control, so any earlier drag target is dropped before super handles
        // the press.
        this.activeDraggedSlider = null;
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Drags go only to the slider that took the press, so dragging past its edge keeps moving the
     * same slider.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.activeDraggedSlider != null && this.activeDraggedSlider.m_7979_(mouseX, mouseY, button, dragX, dragY)) {
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * The release reaches the held slider whatever its return value, so its m_7691_ runs and
     * clears sliding. The screen then reports the release as handled.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (this.activeDraggedSlider != null) {
            this.activeDraggedSlider.m_6348_(mouseX, mouseY, button);
            this.activeDraggedSlider = null;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * The hit box is half-open, so with the panel at x = p it spans p + 4 up to but not including
     * p + 14 (and the same 10 px vertically from panel top + 18).
     */
    private boolean isOverAutoReturnCheckbox(double mouseX, double mouseY) {
        int panelX = this.f_97735_ + PANEL_X_OFFSET;
        int panelY = this.f_97736_ + PANEL_Y_OFFSET;
        int x = panelX + PANEL_MARGIN;
        int y = panelY + AUTO_RETURN_CHECKBOX_Y;
        return mouseX >= x && mouseX < x + CHECKBOX_SIZE && mouseY >= y && mouseY < y + CHECKBOX_SIZE;
    }

    private boolean isOverTooltipModeButton(double mouseX, double mouseY) {
        return this.tooltipModeSwitchButton != null && this.tooltipModeSwitchButton.m_5953_(mouseX, mouseY);
    }

    /**
     * Draws the bar, then the knob, then the centered message, each centered vertically in the
     * widget's height. value is the 0..1 slider fraction and sets the knob's position along the
     * track.
     */
    private static void drawTexturedSlider(GuiGraphics graphics, int x, int y, int width, int height, double value, Component message, boolean hoveredOrFocused, boolean active, int textColor) {
        // With height 16 the 12 px bar starts at y + 2, the 14 px knob at y + 1, and the text at y
        // + 4.
        int barY = y + (height - SLIDER_BAR_H) / 2;
        if (width >= SLIDER_BAR_START_W + SLIDER_BAR_END_W) {
            // Start cap, tiled middle section, end cap
            graphics.m_280163_(WIDGET_TEXTURE, x, barY, SLIDER_BAR_START_U, SLIDER_BAR_START_V, SLIDER_BAR_START_W, SLIDER_BAR_H, WIDGET_TEX_SIZE, WIDGET_TEX_SIZE);
            int centerX = x + SLIDER_BAR_START_W;
            // A limit slider 82 wide leaves 78 px between the 2 px caps, filled by tiles of 23,
            // 23, 23 and a final 9. A panel slider 80 wide gets 23, 23, 23 and 7.
            int centerWidth = width - SLIDER_BAR_START_W - SLIDER_BAR_END_W;
            int drawn = 0;
            while (drawn < centerWidth) {
                int part = Math.min(SLIDER_BAR_TILE_W, centerWidth - drawn);
                graphics.m_280163_(WIDGET_TEXTURE, centerX + drawn, barY, SLIDER_BAR_TILE_U, SLIDER_BAR_TILE_V, part, SLIDER_BAR_H, WIDGET_TEX_SIZE, WIDGET_TEX_SIZE);
                drawn += part;
            }
            graphics.m_280163_(WIDGET_TEXTURE, x + width - SLIDER_BAR_END_W, barY, SLIDER_BAR_END_U, SLIDER_BAR_END_V, SLIDER_BAR_END_W, SLIDER_BAR_H, WIDGET_TEX_SIZE, WIDGET_TEX_SIZE);
        } else {
            // Below 4 px the two caps would not fit, so one stretch of the middle tile covers the
            // whole width.
            graphics.m_280163_(WIDGET_TEXTURE, x, barY, SLIDER_BAR_TILE_U, SLIDER_BAR_TILE_V, width, SLIDER_BAR_H, WIDGET_TEX_SIZE, WIDGET_TEX_SIZE);
        }

        // The knob travels width minus its own 6 px so it never overhangs the right end. For width
        // 82 and value 0.5 it sits at x + round(0.5 * 76) = x + 38.
        int knobTravel = Math.max(0, width - SLIDER_KNOB_W);
        int knobX = x + (int) Math.round(value * knobTravel);
        int knobY = y + (height - SLIDER_KNOB_H) / 2;
        int knobU = hoveredOrFocused ? SLIDER_KNOB_HOVER_U : SLIDER_KNOB_U;
        graphics.m_280163_(WIDGET_TEXTURE, knobX, knobY, knobU, SLIDER_KNOB_V, SLIDER_KNOB_W, SLIDER_KNOB_H, WIDGET_TEX_SIZE, WIDGET_TEX_SIZE);

        // An inactive slider ignores textColor and uses a fixed color.
        int finalTextColor = active ? textColor : 0xFFA0A0A0;
        int textY = y + (height - 8) / 2;
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, message, x + width / 2, textY, finalTextColor);
    }

    private boolean isOverKeepRelativeCheckbox(double mouseX, double mouseY) {
        int panelX = this.f_97735_ + PANEL_X_OFFSET;
        int panelY = this.f_97736_ + PANEL_Y_OFFSET;
        int x = panelX + PANEL_MARGIN;
        int y = panelY + KEEP_RELATIVE_CHECKBOX_Y;
        return mouseX >= x && mouseX < x + CHECKBOX_SIZE && mouseY >= y && mouseY < y + CHECKBOX_SIZE;
    }

    /**
     * Maps 0..180 degrees onto the 0..1 slider fraction and sends the integer angle through
     * sender. The value color is passed in by the screen, so the two limit sliders can differ.
     */
    private static class AngleSlider extends AbstractSliderButton {
        private final IntConsumer sender;
        private final int textColor;
        /**
         * True between m_5716_ and m_7691_; sync checks it so server values do not move the knob
         * mid-drag.
         */
        private boolean sliding;

        private AngleSlider(int x, int y, int width, int height, int initialValue, IntConsumer sender, int textColor) {
            super(x, y, width, height, Component.m_237119_(), toSliderValue(initialValue));
            this.sender = sender;
            this.textColor = textColor;
            // Sets the message at once so the label shows, e.g., "90 deg" before any movement.
            this.m_5695_();
        }

        @Override
        public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            drawTexturedSlider(graphics, this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_, this.f_93577_, this.m_6035_(), this.m_198029_(), this.f_93623_, this.textColor);
        }

        @Override
        protected void m_5695_() {
            this.m_93666_(Component.m_237113_(fromSliderValue(this.f_93577_) + " deg"));
        }

        /**
         * Sends the rounded, clamped angle; the screen wires sender to sendButtonClick with a
         * left- or right-limit id.
         */
        @Override
        protected void m_5697_() {
            this.sender.accept(fromSliderValue(this.f_93577_));
        }

        @Override
        public void m_5716_(double mouseX, double mouseY) {
            this.sliding = true;
            super.m_5716_(mouseX, mouseY);
        }

        @Override
        public void m_7691_(double mouseX, double mouseY) {
            this.sliding = false;
            super.m_7691_(mouseX, mouseY);
        }

        // Takes the server value only while the player is not interacting with the slider
        public void sync(int serverValue) {
            if (this.sliding || this.m_93696_()) {
                return;
            }
            if (Minecraft.m_91087_().f_91067_.m_91560_()) {
                return;
            }

            // Small float differences below 0.001 are ignored, so the same server value does not
            // rebuild the message each tick.
            double target = toSliderValue(serverValue);
            if (Math.abs(this.f_93577_ - target) > 0.001D) {
                this.f_93577_ = target;
                this.m_5695_();
            }
        }

        /**
         * Reads the current position as a clamped integer angle, the same value m_5697_ would
         * send.
         */
        public int getAngle() {
            return fromSliderValue(this.f_93577_);
        }

        /**
         * Out-of-range angles clamp first: 90 gives 0.5, -10 gives 0.0 and 200 gives 1.0.
         */
        private static double toSliderValue(int angle) {
            return clampAngle(angle) / 180.0D;
        }

        /**
         * Rounds to the nearest whole degree and clamps again: 0.5 gives 90 and 0.501 gives
         * round(90.18) = 90.
         */
        private static int fromSliderValue(double sliderValue) {
            return clampAngle((int) Math.round(sliderValue * 180.0D));
        }

        private static int clampAngle(int value) {
            if (value < 0) {
                return 0;
            }
            return Math.min(180, value);
        }
    }

    /**
     * Same drag and sync handling as AngleSlider, but for a whole speed from 1 to 20, shown as
     * "<n>x" in SPEED_VALUE_COLOR.
     */
    private static class SpeedSlider extends AbstractSliderButton {
        private final IntConsumer sender;
        private boolean sliding;

        private SpeedSlider(int x, int y, int width, int height, int initialValue, IntConsumer sender) {
            super(x, y, width, height, Component.m_237119_(), toSliderValue(initialValue));
            this.sender = sender;
            this.m_5695_();
        }

        @Override
        public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            drawTexturedSlider(graphics, this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_, this.f_93577_, this.m_6035_(), this.m_198029_(), this.f_93623_, SPEED_VALUE_COLOR);
        }

        @Override
        protected void m_5695_() {
            this.m_93666_(Component.m_237113_(fromSliderValue(this.f_93577_) + "x"));
        }

        @Override
        protected void m_5697_() {
            this.sender.accept(fromSliderValue(this.f_93577_));
        }

        @Override
        public void m_5716_(double mouseX, double mouseY) {
            this.sliding = true;
            super.m_5716_(mouseX, mouseY);
        }

        @Override
        public void m_7691_(double mouseX, double mouseY) {
            this.sliding = false;
            super.m_7691_(mouseX, mouseY);
        }

        public void sync(int serverValue) {
            if (this.sliding || this.m_93696_()) {
                return;
            }
            if (Minecraft.m_91087_().f_91067_.m_91560_()) {
                return;
            }

            double target = toSliderValue(serverValue);
            if (Math.abs(this.f_93577_ - target) > 0.001D) {
                this.f_93577_ = target;
                this.m_5695_();
            }
        }

        /**
         * Speed 1 maps to 0.0 and 20 to 1.0, in 19 steps; speed 10 gives 9/19, about 0.474.
         */
        private static double toSliderValue(int speed) {
            return (clampSpeed(speed) - 1) / 19.0D;
        }

        /**
         * Reverses the mapping with rounding: 0.5 gives round(9.5) + 1 = 11, and any result is
         * clamped to 1..20.
         */
        private static int fromSliderValue(double sliderValue) {
            return clampSpeed((int) Math.round(sliderValue * 19.0D) + 1);
        }

        private static int clampSpeed(int value) {
            if (value < 1) {
                return 1;
            }
            return Math.min(20, value);
        }
    }

    /**
     * Same drag and sync handling as AngleSlider, but for a signed zero offset from -180 to 180
     * degrees, shown in OFFSET_VALUE_COLOR.
     */
    private static class OffsetSlider extends AbstractSliderButton {
        private final IntConsumer sender;
        private boolean sliding;

        private OffsetSlider(int x, int y, int width, int height, int initialValue, IntConsumer sender) {
            super(x, y, width, height, Component.m_237119_(), toSliderValue(initialValue));
            this.sender = sender;
            this.m_5695_();
        }

        @Override
        public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            drawTexturedSlider(graphics, this.m_252754_(), this.m_252907_(), this.f_93618_, this.f_93619_, this.f_93577_, this.m_6035_(), this.m_198029_(), this.f_93623_, OFFSET_VALUE_COLOR);
        }

        @Override
        protected void m_5695_() {
            this.m_93666_(Component.m_237113_(fromSliderValue(this.f_93577_) + " deg"));
        }

        @Override
        protected void m_5697_() {
            this.sender.accept(fromSliderValue(this.f_93577_));
        }

        @Override
        public void m_5716_(double mouseX, double mouseY) {
            this.sliding = true;
            super.m_5716_(mouseX, mouseY);
        }

        @Override
        public void m_7691_(double mouseX, double mouseY) {
            this.sliding = false;
            super.m_7691_(mouseX, mouseY);
        }

        public void sync(int serverValue) {
            if (this.sliding || this.m_93696_()) {
                return;
            }
            if (Minecraft.m_91087_().f_91067_.m_91560_()) {
                return;
            }

            double target = toSliderValue(serverValue);
            if (Math.abs(this.f_93577_ - target) > 0.001D) {
                this.f_93577_ = target;
                this.m_5695_();
            }
        }

        /**
         * Shifts the offset into 0..360 before scaling: 0 gives 0.5, -180 gives 0.0 and 180 gives
         * 1.0.
         */
        private static double toSliderValue(int offset) {
            return (clampOffset(offset) + 180) / 360.0D;
        }

        /**
         * Reverses the shift after rounding: 0.25 gives round(90) - 180 = -90, clamped to
         * -180..180.
         */
        private static int fromSliderValue(double sliderValue) {
            return clampOffset((int) Math.round(sliderValue * 360.0D) - 180);
        }

        private static int clampOffset(int value) {
            if (value < -180) {
                return -180;
            }
            return Math.min(180, value);
        }
    }
}
