// Stand-in for Minecraft's container menu: slots, data slots, the carried stack and the
// server-to-client sync of data and slot contents (to the client menu the host pairs it with).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() {
        return menuType;
    }

    protected static void m_38869_(Container container, int size) {
        if (container.m_6643_() < size)
            throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + size);
    }

    protected static void m_38886_(ContainerData data, int count) {
        if (data.m_6499_() < count)
            throw new IllegalArgumentException("Container data count " + data.m_6499_() + " is smaller than expected " + count);
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData data) {
        dataSlots.add(data);
    }

    public void m_7511_(int index, int value) {
        for (ContainerData data : dataSlots) {
            if (index < data.m_6499_()) {
                data.m_8050_(index, value);
                return;
            }
            index -= data.m_6499_();
        }
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        carried = stack;
    }

    public boolean m_6366_(Player player, int id) {
        return false;
    }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    /** Pickup swaps the carried stack with the slot's; quick move hands the slot to m_7648_. */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size())
            return;
        Slot slot = f_38839_.get(slotId);
        // Only PICKUP and QUICK_MOVE act here, and the button is ignored; Minecraft also handles
        // swaps, throws, clones, right-click halves and merging on pickup.
        if (clickType == ClickType.QUICK_MOVE) {
            // Called once here; Minecraft repeats it while it returns a stack matching what is
            // left in the slot.
            m_7648_(player, slotId);
        } else if (clickType == ClickType.PICKUP) {
            ItemStack inSlot = slot.m_7993_();
            if ((inSlot.m_41619_() || slot.m_8010_(player)) && (carried.m_41619_() || slot.m_5857_(carried))) {
                slot.m_5852_(carried);
                carried = inSlot;
            }
        }
    }

    /** Sends data values and slot contents to the paired client menu. */
    public void m_38946_() {
        // Copies every value and slot on each call and skips the carried stack; Minecraft sends
        // only changes, including the carried stack.
        if (remote == null)
            return;
        int index = 0;
        for (ContainerData data : dataSlots)
            for (int i = 0; i < data.m_6499_(); i++)
                remote.m_7511_(index++, data.m_6413_(i));
        for (int i = 0; i < f_38839_.size() && i < remote.f_38839_.size(); i++)
            remote.f_38839_.get(i).m_5852_(f_38839_.get(i).m_7993_().m_41777_());
    }

    /** Merges into matching stacks first, then fills empty slots that accept the stack. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack target = slot.m_7993_();
                int max = Math.min(slot.m_6641_(), stack.m_41741_());
                if (pass == 0 && !target.m_41619_() && ItemStack.m_150942_(stack, target) && target.m_41613_() < max) {
                    int n = Math.min(stack.m_41613_(), max - target.m_41613_());
                    target.m_41764_(target.m_41613_() + n);
                    stack.m_41764_(stack.m_41613_() - n);
                    slot.m_6654_();
                    moved = true;
                } else if (pass == 1 && target.m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(max));
                    moved = true;
                }
            }
        }
        return moved;
    }

    public void m_6877_(Player player) {
    }
}
