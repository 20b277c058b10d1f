/*
 * Builds the Wing objects for the copycat wing blocks from a facing and a width tier, mapping the
 * tier to lift and drag and the facing to an axis-aligned normal.
 */
package com.ixmeno.content.wing;

import net.minecraft.core.Direction;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.Wing;

final class CopycatWingValues {
    private static final double BASE_LIFT = 150.0;
    private static final double BASE_DRAG = 150.0;

    private CopycatWingValues() {
    }

    public static Wing createWing(Direction normalDirection, int width) {
        // Width 4 and any unlisted width get the base values. Each step of 4 adds 20 lift and 10
        // drag, so width 12 gives lift 190 and drag 170.
        WingValues wingValues = switch (width) {
            case 4 -> new WingValues(BASE_LIFT, BASE_DRAG);
            case 8 -> new WingValues(BASE_LIFT + 20.0, BASE_DRAG + 10.0);
            case 12 -> new WingValues(BASE_LIFT + 40.0, BASE_DRAG + 20.0);
            default -> new WingValues(BASE_LIFT, BASE_DRAG);
        };

        // Only the axis of the facing matters, so the normal's components are made non-negative.
        Vector3d normal = new Vector3d(
            Math.abs(normalDirection.m_122429_()),
            Math.abs(normalDirection.m_122430_()),
            Math.abs(normalDirection.m_122431_())
        );
        return new Wing(normal, wingValues.lift(), wingValues.drag(), null, 0.0);
    }

    /**
     * Pairs lift and drag so the switch can give both back as one value.
     */
    private record WingValues(double lift, double drag) {
    }
}
