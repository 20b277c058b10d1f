// Stand-in for Create's mechanical bearing: assembles the connected blocks in front into a controlled
// contraption, turns it by getAngularSpeed() each tick while running, and places it back on disassembly.
package com.simibubi.create.content.contraptions.bearing;

import java.util.ArrayDeque;
import java.util.List;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.IControlContraption;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollOptionBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class MechanicalBearingBlockEntity extends KineticBlockEntity implements IControlContraption {
    protected ScrollOptionBehaviour<RotationMode> movementMode;
    protected ControlledContraptionEntity movedContraption;
    protected float angle;
    protected boolean running;
    protected boolean assembleNextTick;
    protected float clientAngleDiff;
    protected Exception lastException;

    public MechanicalBearingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        movementMode = new ScrollOptionBehaviour<>(RotationMode.class, this);
        behaviours.add(movementMode);
    }

    public float getAngularSpeed() {
        // Just speed times 3/10 here; Create also scales this on the client by the server's speed
        // and adds part of clientAngleDiff.
        return getSpeed() * 3 / 10f;
    }

    public float getInterpolatedAngle(float partialTicks) {
        if (movedContraption == null || !running)
            partialTicks = 0;
        return angle + getAngularSpeed() * partialTicks;
    }

    public boolean isWoodenTop() {
        return false;
    }

    public boolean isRunning() {
        return running;
    }

    public ControlledContraptionEntity getMovedContraption() {
        return movedContraption;
    }

    public Exception getLastAssemblyException() {
        return lastException;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public boolean isNearInitialAngle() {
        return Math.abs(angle) < 45 || Math.abs(angle) > 7 * 45;
    }

    @Override
    public void tick() {
        super.tick();
        if (!f_58857_.f_46443_ && assembleNextTick) {
            assembleNextTick = false;
            if (running)
                disassemble();
            else
                assemble();
        }
        if (!running)
            return;
        angle = (angle + getAngularSpeed()) % 360;
        applyRotation();
    }

    protected void applyRotation() {
        if (movedContraption != null)
            movedContraption.setAngle(angle);
    }

    /**
     * Does nothing here, while Create recalculates the speed the bearing generates into its
     * kinetic network.
     */
    public void updateGeneratedRotation() {
    }

    /** Gathers the non-air blocks connected to the one in front (at most 256) and lifts them into a contraption. */
    public void assemble() {
        Direction facing = m_58900_().m_61143_(BearingBlock.FACING);
        BlockPos anchor = f_58858_.m_121945_(facing);
        Contraption contraption = new Contraption(anchor);
        ArrayDeque<BlockPos> frontier = new ArrayDeque<>(List.of(anchor));
        // Create gathers blocks by its attachment rules up to a configured limit, while this stub
        // takes every face-adjacent non-air block.
        while (!frontier.isEmpty() && contraption.getBlocks().size() < 256) {
            BlockPos pos = frontier.poll();
            BlockPos local = pos.m_7918_(-anchor.m_123341_(), -anchor.m_123342_(), -anchor.m_123343_());
            if (pos.equals(f_58858_) || contraption.getBlocks().containsKey(local) || f_58857_.m_8055_(pos).m_60795_())
                continue;
            contraption.getBlocks().put(local, f_58857_.m_8055_(pos));
            for (Direction d : Direction.values())
                frontier.add(pos.m_121945_(d));
        }
        if (contraption.getBlocks().isEmpty()) {
            lastException = new IllegalStateException("Nothing to assemble in front of the bearing");
            return;
        }
        lastException = null;
        contraption.getBlocks().keySet().forEach(local -> f_58857_.m_46597_(anchor.m_7918_(local.m_123341_(), local.m_123342_(), local.m_123343_()), Blocks.f_50016_.m_49966_()));
        movedContraption = ControlledContraptionEntity.create(f_58857_, this, contraption);
        f_58857_.m_7967_(movedContraption);
        angle = 0;
        running = true;
        sendData();
        updateGeneratedRotation();
    }

    public void disassemble() {
        if (!running && movedContraption == null)
            return;
        angle = 0;
        if (movedContraption != null)
            movedContraption.disassemble();
        movedContraption = null;
        running = false;
        updateGeneratedRotation();
        sendData();
    }

    @Override
    public boolean isAttachedTo(AbstractContraptionEntity contraption) {
        return movedContraption == contraption;
    }

    @Override
    public void attach(ControlledContraptionEntity contraption) {
        movedContraption = contraption;
        if (!f_58857_.f_46443_)
            running = true;
    }

    @Override
    protected void write(CompoundTag tag, boolean clientPacket) {
        tag.m_128379_("Running", running);
        tag.m_128350_("Angle", angle);
        super.write(tag, clientPacket);
    }

    @Override
    protected void read(CompoundTag tag, boolean clientPacket) {
        running = tag.m_128471_("Running");
        angle = tag.m_128457_("Angle");
        super.read(tag, clientPacket);
    }
}
