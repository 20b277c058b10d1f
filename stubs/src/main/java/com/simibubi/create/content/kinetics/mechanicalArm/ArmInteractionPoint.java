// Stand-in for Create's arm interaction point: valid while a block stands there; angles cached.
package com.simibubi.create.content.kinetics.mechanicalArm;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ArmInteractionPoint {
    protected final Level level;
    protected final BlockPos pos;
    protected ArmAngleTarget cachedAngles;

    public ArmInteractionPoint(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    protected Vec3 getInteractionPositionVector() {
        return Vec3.m_82512_(pos);
    }

    protected Direction getInteractionDirection() {
        return Direction.DOWN;
    }

    public boolean isValid() {
        // Any non-air block counts here, while Create also checks that the point's type still
        // accepts the block.
        return !level.m_8055_(pos).m_60795_();
    }

    public ArmAngleTarget getTargetAngles(BlockPos armPos, boolean ceiling) {
        if (cachedAngles == null)
            cachedAngles = new ArmAngleTarget(armPos, getInteractionPositionVector(), getInteractionDirection(), ceiling);
        return cachedAngles;
    }
}
