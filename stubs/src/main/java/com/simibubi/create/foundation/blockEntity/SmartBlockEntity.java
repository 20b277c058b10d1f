// Stand-in for Create's smart block entity: behaviours, first-tick initialize, lazy ticks every 10
// ticks, the virtual and chunk-unloaded flags, and NBT through write/read.
package com.simibubi.create.foundation.blockEntity;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
    private final List<BlockEntityBehaviour> behaviours = new ArrayList<>();
    private boolean initialized;
    private boolean chunkUnloaded;
    private boolean virtualMode;
    private int lazyTickCounter;

    public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        addBehaviours(behaviours);
    }

    public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

    public void initialize() {
    }

    public void tick() {
        if (!initialized && f_58857_ != null) {
            initialize();
            initialized = true;
        }
        // Behaviours are never ticked here, while Create ticks each behaviour every tick.
        if (++lazyTickCounter >= 10) {
            lazyTickCounter = 0;
            lazyTick();
        }
    }

    public void lazyTick() {
    }

    public void sendData() {
        // Only marks the entity changed, while Create also sends a block update to clients.
        m_6596_();
    }

    public void remove() {
    }

    @Override
    public void onChunkUnloaded() {
        chunkUnloaded = true;
    }

    public boolean isChunkUnloaded() {
        return chunkUnloaded;
    }

    public void markVirtual() {
        virtualMode = true;
    }

    public boolean isVirtual() {
        return virtualMode;
    }

    public List<BlockEntityBehaviour> getAllBehaviours() {
        return behaviours;
    }

    protected void write(CompoundTag tag, boolean clientPacket) {
    }

    protected void read(CompoundTag tag, boolean clientPacket) {
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        write(tag, false);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        read(tag, false);
    }
}
