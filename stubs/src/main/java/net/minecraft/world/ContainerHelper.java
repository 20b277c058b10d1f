// Stand-in for Minecraft's container helpers; items are saved under "Items" by slot number.
package net.minecraft.world;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {
    public static ItemStack m_18969_(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).m_41619_() && amount > 0
            ? items.get(slot).m_41620_(amount) : ItemStack.f_41583_;
    }

    public static ItemStack m_18966_(List<ItemStack> items, int slot) {
        return slot >= 0 && slot < items.size() ? items.set(slot, ItemStack.f_41583_) : ItemStack.f_41583_;
    }

    public static CompoundTag m_18973_(CompoundTag tag, List<ItemStack> items) {
        // Stored as a compound keyed by slot number here; Minecraft writes a list whose entries
        // each carry a "Slot" byte.
        CompoundTag list = new CompoundTag();
        for (int i = 0; i < items.size(); i++)
            if (!items.get(i).m_41619_())
                list.m_128365_(Integer.toString(i), items.get(i).m_41739_(new CompoundTag()));
        tag.m_128365_("Items", list);
        return tag;
    }

    public static void m_18980_(CompoundTag tag, List<ItemStack> items) {
        CompoundTag list = tag.m_128469_("Items");
        for (String slot : list.m_128431_()) {
            int i = Integer.parseInt(slot);
            if (i >= 0 && i < items.size())
                items.set(i, ItemStack.m_41712_(list.m_128469_(slot)));
        }
    }
}
