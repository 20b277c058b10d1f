// Stand-in for Valkyrien Skies' joint between two ships.
package org.valkyrienskies.core.internal.joints;

public class VSJoint {
    public final Long shipId0;
    public final Long shipId1;

    public VSJoint(Long shipId0, Long shipId1) {
        this.shipId0 = shipId0;
        this.shipId1 = shipId1;
    }
}
