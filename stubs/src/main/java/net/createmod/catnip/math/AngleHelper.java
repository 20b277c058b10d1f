// Stand-in for Catnip's angle helpers.
package net.createmod.catnip.math;

import net.minecraft.core.Direction;

public final class AngleHelper {
    public static float rad(double degrees) {
        return (float) Math.toRadians(degrees);
    }

    public static float horizontalAngle(Direction facing) {
        return switch (facing) {
            case SOUTH -> 0;
            case WEST -> 90;
            case NORTH -> 180;
            case EAST -> 270;
            default -> 0;
        };
    }

    public static float verticalAngle(Direction facing) {
        return facing == Direction.UP ? -90 : facing == Direction.DOWN ? 90 : 0;
    }
}
