// Stand-in for Create's structure transform: a mirror and a quarter-turn rotation about an axis.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructureTransform {
    public final Direction.Axis rotationAxis;
    public final Rotation rotation;
    public final Mirror mirror;

    public StructureTransform(Direction.Axis rotationAxis, Rotation rotation, Mirror mirror) {
        this.rotationAxis = rotationAxis;
        this.rotation = rotation;
        this.mirror = mirror;
    }

    public Direction mirrorFacing(Direction facing) {
        return mirror.m_54848_(facing);
    }

    public Direction rotateFacing(Direction facing) {
        for (int i = 0; i < rotation.ordinal(); i++)
            facing = facing.clockWise(rotationAxis);
        return facing;
    }
}
