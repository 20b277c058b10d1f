// Stand-in for Create's arm angles: keeps the point the arm aims at.
package com.simibubi.create.content.kinetics.mechanicalArm;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class ArmAngleTarget {
    public final Vec3 target;

    public ArmAngleTarget(BlockPos armPos, Vec3 pointTarget, Direction clawFacing, boolean ceiling) {
        this.target = pointTarget;
    }
}
