// Stand-in for Minecraft's packet buffer: values read back in the order written.
package net.minecraft.network;

import java.util.ArrayDeque;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ArrayDeque<Integer> ints = new ArrayDeque<>();

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        ints.add(pos.m_123341_());
        ints.add(pos.m_123342_());
        ints.add(pos.m_123343_());
        return this;
    }

    public BlockPos m_130135_() {
        return new BlockPos(ints.remove(), ints.remove(), ints.remove());
    }
}
