// Stand-in for Create's kinetic block entity: the speed and source the kinetic network gives it.
package com.simibubi.create.content.kinetics.base;

import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends SmartBlockEntity {
    protected float speed;
    protected BlockPos source;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public boolean hasSource() {
        return source != null;
    }

    /**
     * Create's setSource on the server also looks up a kinetic block entity at that position and
     * drops the source when none is there; this stub keeps any position.
     */
    public void setSource(BlockPos source) {
        this.source = source;
    }

    public List<BlockPos> addPropagationLocations(IRotate block, BlockState state, List<BlockPos> neighbours) {
        return neighbours;
    }

    public float propagateRotationTo(KineticBlockEntity target, BlockState stateFrom, BlockState stateTo, BlockPos diff,
            boolean connectedViaAxes, boolean connectedViaCogs) {
        return 0;
    }

    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        tag.m_128350_("Speed", speed);
        super.write(tag, clientPacket);
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        speed = tag.m_128457_("Speed");
        super.read(tag, clientPacket);
    }
}
