// Stand-in for Minecraft's six directions and three axes.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_122429_() {
        return x;
    }

    public int m_122430_() {
        return y;
    }

    public int m_122431_() {
        return z;
    }

    public Direction m_122424_() {
        return fromStep(-x, -y, -z);
    }

    public Axis m_122434_() {
        return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z;
    }

    /** One quarter turn clockwise about the axis, seen from its positive end. */
    public Direction clockWise(Axis axis) {
        Direction a = positive(axis);
        // A direction along the axis gives the zero vector and so null here, where Minecraft
        // returns that direction itself.
        return fromStep(y * a.z - z * a.y, z * a.x - x * a.z, x * a.y - y * a.x);
    }

    public static Direction positive(Axis axis) {
        return axis == Axis.X ? EAST : axis == Axis.Y ? UP : SOUTH;
    }

    public static Direction fromStep(int x, int y, int z) {
        for (Direction d : values())
            if (d.x == x && d.y == y && d.z == z)
                return d;
        return null;
    }

    @Override
    public String toString() {
        return name().toLowerCase();
    }

    public enum Axis {
        X, Y, Z;

        public boolean m_122479_() {
            return this != Y;
        }

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }
}
