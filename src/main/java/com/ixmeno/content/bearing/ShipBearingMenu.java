/*
 * A menu over a ship bearing block entity that holds four channel slots for single-item ghost
 * copies, the 36 player inventory slots, and seven integer settings. The public constructor looks
 * up the ShipBearingBlockEntity at blockPos in the player's level. If none is there, it falls back
 * to a SimpleContainer of 4 slots and a SimpleContainerData of 7 values, and every button is then
 * rejected. The screen side builds button ids with the static helpers, and m_6366_ decodes those
 * ids back into setter calls on the block entity. Channel slots change only through m_150399_,
 * never through normal placing or taking.
 */
package com.ixmeno.content.bearing;

import com.ixmeno.registry.IxmeNoMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShipBearingMenu extends AbstractContainerMenu {

    /**
     * Channel slots take menu indices 0-3, ahead of the player slots; m_150399_ and m_7648_ both
     * rely on that order.
     */
    public static final int CHANNEL_SLOT_COUNT = 4;

    private static final int INVENTORY_SLOT_COUNT = 36; // 27 main + 9 hotbar
    /**
     * Each base plus an offset encodes one value, so the ranges must not overlap. The widest
     * range, 361 offset values from 5000, ends at 5360, which stays below 6000.
     */
    private static final int LEFT_LIMIT_BUTTON_BASE = 1000;
    private static final int RIGHT_LIMIT_BUTTON_BASE = 2000;
    private static final int TOGGLE_AUTO_RETURN_BUTTON_ID = 3000;
    private static final int SPEED_BUTTON_BASE = 4000;
    private static final int ZERO_OFFSET_BUTTON_BASE = 5000;
    private static final int TOGGLE_TOOLTIP_MODE_BUTTON_ID = 6000;
    private static final int TOGGLE_KEEP_RELATIVE_ZERO_BUTTON_ID = 7000;
    /**
     * 181 values cover limits 0 through 180, 20 cover speeds 1 through 20, and 361 cover offsets
     * -180 through 180, matching the clamp helpers.
     */
    private static final int LIMIT_VALUE_COUNT = 181;
    private static final int SPEED_VALUE_COUNT = 20;
    private static final int OFFSET_VALUE_COUNT = 361;

    private final BlockPos blockPos;
    private final Level level;
    private final Container container;
    private final ContainerData data;
    /**
     * Null when no ShipBearingBlockEntity stood at blockPos at construction.
     */
    private final ShipBearingBlockEntity blockEntity;

    public ShipBearingMenu(int containerId, Inventory playerInventory, BlockPos blockPos) {
        // Each resolve call looks up the block at blockPos on its own, so the lookup runs three
        // times.
        this(
                containerId,
                playerInventory,
                blockPos,
                resolveContainer(playerInventory, blockPos),
                resolveData(playerInventory, blockPos),
                resolveBlockEntity(playerInventory, blockPos)
        );
    }

    private ShipBearingMenu(int containerId, Inventory playerInventory, BlockPos blockPos, Container container, ContainerData data,
                            ShipBearingBlockEntity blockEntity) {
        super(IxmeNoMenuTypes.SHIP_BEARING.get(), containerId);
        m_38869_(container, CHANNEL_SLOT_COUNT);
        m_38886_(data, 7);

        this.level = playerInventory.f_35978_.m_9236_();
        this.blockPos = blockPos;
        this.container = container;
        this.data = data;
        this.blockEntity = blockEntity;

        // Paired with the container.m_5785_ call in m_6877_.
        this.container.m_5856_(playerInventory.f_35978_);
        // Channel slots are added first, so they get indices 0-3 and the player slots get 4-39,
        // the ranges m_7648_ uses.
        addShipBearingSlots();
        addPlayerSlots(playerInventory);
        m_38884_(this.data);
    }

    private static ShipBearingBlockEntity resolveBlockEntity(Inventory playerInventory, BlockPos blockPos) {
        if (playerInventory.f_35978_.m_9236_().m_7702_(blockPos) instanceof ShipBearingBlockEntity blockEntity) {
            return blockEntity;
        }
        return null;
    }

    private static Container resolveContainer(Inventory playerInventory, BlockPos blockPos) {
        ShipBearingBlockEntity blockEntity = resolveBlockEntity(playerInventory, blockPos);
        if (blockEntity != null) {
            return blockEntity;
        }
        return new SimpleContainer(CHANNEL_SLOT_COUNT);
    }

    private static ContainerData resolveData(Inventory playerInventory, BlockPos blockPos) {
        ShipBearingBlockEntity blockEntity = resolveBlockEntity(playerInventory, blockPos);
        if (blockEntity == null) {
            return new SimpleContainerData(7);
        }
        // A live view with no cached values: reads go to the block entity's getters and writes go
        // to its setters. An index outside 0-6 reads as 0, and a write to it is ignored.
        return new ContainerData() {
            @Override
            public int m_6413_(int index) {
                if (index == 0) {
                    return blockEntity.getLeftLimit();
                }
                if (index == 1) {
                    return blockEntity.getRightLimit();
                }
                if (index == 2) {
                    return blockEntity.isAutoReturnToZero() ? 1 : 0;
                }
                if (index == 3) {
                    return blockEntity.getRotationSpeed();
                }
                if (index == 4) {
                    return blockEntity.getZeroOffset();
                }
                if (index == 5) {
                    return blockEntity.isTooltipShowsAbsoluteAngle() ? 1 : 0;
                }
                if (index == 6) {
                    return blockEntity.isKeepRelativeWhenChangingZero() ? 1 : 0;
                }
                return 0;
            }

            @Override
            public void m_8050_(int index, int value) {
                if (index == 0) {
                    blockEntity.setLeftLimit(value);
                }
                if (index == 1) {
                    blockEntity.setRightLimit(value);
                }
                if (index == 2) {
                    blockEntity.setAutoReturnToZero(value != 0);
                }
                if (index == 3) {
                    blockEntity.setRotationSpeed(value);
                }
                if (index == 4) {
                    blockEntity.setZeroOffset(value);
                }
                if (index == 5) {
                    blockEntity.setTooltipShowsAbsoluteAngle(value != 0);
                }
                if (index == 6) {
                    blockEntity.setKeepRelativeWhenChangingZero(value != 0);
                }
            }

            @Override
            public int m_6499_() {
                return 7;
            }
        };
    }

    private void addShipBearingSlots() {
        // The channel slots form two pairs on row y=72, at x 44 and 62 and at x 116 and 134.
        m_38897_(new ChannelSlot(container, 0, 44, 72));
        m_38897_(new ChannelSlot(container, 1, 62, 72));
        m_38897_(new ChannelSlot(container, 2, 116, 72));
        m_38897_(new ChannelSlot(container, 3, 134, 72));
    }

    private void addPlayerSlots(Inventory playerInventory) {
        // Main 27 player slots.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9-35 form the main grid and 0-8 form the hotbar, which sits
                // below it at y=156. For example, row 1, col 2 gives index 2+9+9=20 at x=44,
                // y=116.
                int slotIndex = col + (row * 9) + 9;
                int x = 8 + (col * 18);
                int y = 98 + (row * 18);
                m_38897_(new Slot(playerInventory, slotIndex, x, y));
            }
        }

        // Hotbar 9 player slots.
        for (int col = 0; col < 9; col++) {
            int x = 8 + (col * 18);
            int y = 156;
            m_38897_(new Slot(playerInventory, col, x, y));
        }
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        if (blockEntity == null) {
            return false;
        }

        if (id >= LEFT_LIMIT_BUTTON_BASE && id < LEFT_LIMIT_BUTTON_BASE + LIMIT_VALUE_COUNT) {
            blockEntity.setLeftLimit(id - LEFT_LIMIT_BUTTON_BASE);
            return true;
        }
        if (id >= RIGHT_LIMIT_BUTTON_BASE && id < RIGHT_LIMIT_BUTTON_BASE + LIMIT_VALUE_COUNT) {
            blockEntity.setRightLimit(id - RIGHT_LIMIT_BUTTON_BASE);
            return true;
        }
        if (id == TOGGLE_AUTO_RETURN_BUTTON_ID) {
            blockEntity.setAutoReturnToZero(!blockEntity.isAutoReturnToZero());
            return true;
        }
        if (id >= SPEED_BUTTON_BASE && id < SPEED_BUTTON_BASE + SPEED_VALUE_COUNT) {
            // Offsets 0-19 map to speeds 1-20, so id 4000 sets speed 1.
            blockEntity.setRotationSpeed((id - SPEED_BUTTON_BASE) + 1);
            return true;
        }
        if (id >= ZERO_OFFSET_BUTTON_BASE && id < ZERO_OFFSET_BUTTON_BASE + OFFSET_VALUE_COUNT) {
            blockEntity.setZeroOffset((id - ZERO_OFFSET_BUTTON_BASE) - 180);
            return true;
        }
        if (id == TOGGLE_TOOLTIP_MODE_BUTTON_ID) {
            blockEntity.setTooltipShowsAbsoluteAngle(!blockEntity.isTooltipShowsAbsoluteAngle());
            return true;
        }
        if (id == TOGGLE_KEEP_RELATIVE_ZERO_BUTTON_ID) {
            blockEntity.setKeepRelativeWhenChangingZero(!blockEntity.isKeepRelativeWhenChangingZero());
            return true;
        }
        return false;
    }

    public static int leftLimitButtonId(int value) {
        // The value is clamped before encoding, so leftLimitButtonId(250) gives 1180 and
        // leftLimitButtonId(-5) gives 1000.
        return LEFT_LIMIT_BUTTON_BASE + clampLimit(value);
    }

    public static int rightLimitButtonId(int value) {
        return RIGHT_LIMIT_BUTTON_BASE + clampLimit(value);
    }

    public static int toggleAutoReturnButtonId() {
        return TOGGLE_AUTO_RETURN_BUTTON_ID;
    }

    public static int speedButtonId(int value) {
        // speedButtonId(1) is 4000 and speedButtonId(20) is 4019, the last speed id that m_6366_
        // accepts.
        return SPEED_BUTTON_BASE + (clampSpeed(value) - 1);
    }

    public static int zeroOffsetButtonId(int value) {
        // The offset is shifted by 180 so negative values map to ids: -180 gives 5000, 0 gives
        // 5180 and 180 gives 5360.
        return ZERO_OFFSET_BUTTON_BASE + (clampOffset(value) + 180);
    }

    public static int toggleTooltipModeButtonId() {
        return TOGGLE_TOOLTIP_MODE_BUTTON_ID;
    }

    public static int toggleKeepRelativeZeroButtonId() {
        return TOGGLE_KEEP_RELATIVE_ZERO_BUTTON_ID;
    }

    /**
     * The getters read whatever data holds, whether the live view or the fallback. Only speed and
     * offset are clamped on the way out; the limits and flags are returned as stored.
     */
    public int getLeftLimit() {
        return data.m_6413_(0);
    }

    public int getRightLimit() {
        return data.m_6413_(1);
    }

    public boolean isAutoReturnToZero() {
        return data.m_6413_(2) != 0;
    }

    public int getRotationSpeed() {
        return clampSpeed(data.m_6413_(3));
    }

    public int getZeroOffset() {
        return clampOffset(data.m_6413_(4));
    }

    public boolean isTooltipAbsoluteMode() {
        return data.m_6413_(5) != 0;
    }

    public boolean isKeepRelativeZeroMode() {
        return data.m_6413_(6) != 0;
    }

    private static int clampLimit(int value) {
        // Anything below 0 becomes 0 and anything above 180 becomes 180, so 181 limit ids always
        // suffice.
        if (value < 0) {
            return 0;
        }
        return Math.min(180, value);
    }

    private static int clampSpeed(int value) {
        if (value < 1) {
            return 1;
        }
        return Math.min(20, value);
    }

    private static int clampOffset(int value) {
        if (value < -180) {
            return -180;
        }
        return Math.min(180, value);
    }

    @Override
    public boolean m_6875_(Player player) {
        if (level.m_7702_(blockPos) != blockEntity) {
            return false;
        }
        return player.m_20275_(
                blockPos.m_123341_() + 0.5,
                blockPos.m_123342_() + 0.5,
                blockPos.m_123343_() + 0.5
        ) <= 64.0;
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (slotId >= 0 && slotId < CHANNEL_SLOT_COUNT) {
            if (clickType == ClickType.PICKUP || clickType == ClickType.PICKUP_ALL) {
                ItemStack carried = m_142621_();
                // Right-click or an empty hand clears a channel slot.
                if (button == 1 || carried.m_41619_()) {
                    container.m_6836_(slotId, ItemStack.f_41583_);
                } else {
                    // Ghost-insert a single-item copy of the carried stack.
                    ItemStack ghost = carried.m_41777_();
                    ghost.m_41764_(1);
                    container.m_6836_(slotId, ghost);
                }
                m_38946_();
            }
            return;
        }
        super.m_150399_(slotId, button, clickType, player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot sourceSlot = this.f_38839_.get(index);
        if (!sourceSlot.m_6657_()) {
            return result;
        }

        ItemStack sourceStack = sourceSlot.m_7993_();
        result = sourceStack.m_41777_();

        int channelStart = 0;
        int channelEnd = CHANNEL_SLOT_COUNT;
        int playerStart = channelEnd;
        int playerEnd = playerStart + INVENTORY_SLOT_COUNT;

        if (index < channelEnd) {
            if (!m_38903_(sourceStack, playerStart, playerEnd, true)) {
                return ItemStack.f_41583_;
            }
        } else {
            // Shift-click from player inventory does not write into channel slots.
            if (!m_38903_(sourceStack, channelStart, channelEnd, false)) {
                return ItemStack.f_41583_;
            }
        }

        if (sourceStack.m_41619_()) {
            sourceSlot.m_5852_(ItemStack.f_41583_);
        } else {
            sourceSlot.m_6654_();
        }
        return result;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        container.m_5785_(player);
    }

    private static class ChannelSlot extends Slot {
        /**
         * m_6641_ returns 1, and m_5857_ and m_8010_ both return false, so only the
         * container.m_6836_ calls in m_150399_ change what these slots hold.
         */
        public ChannelSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public int m_6641_() {
            return 1;
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            // Channel slots are filled only through ghost clicks.
            return false;
        }

        @Override
        public boolean m_8010_(Player player) {
            // Ghost items cannot be taken out.
            return false;
        }
    }
}
