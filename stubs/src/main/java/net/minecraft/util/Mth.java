// Stand-in for Minecraft's math helpers.
package net.minecraft.util;

public final class Mth {
    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    /** Wraps degrees into [-180, 180). */
    public static float m_14177_(float degrees) {
        float f = degrees % 360f;
        if (f >= 180f)
            f -= 360f;
        if (f < -180f)
            f += 360f;
        return f;
    }

    public static int m_144944_(int value) {
        return value * value;
    }
}
