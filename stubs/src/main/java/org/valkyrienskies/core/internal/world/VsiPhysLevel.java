// Stand-in for Valkyrien Skies' physics world of one dimension: its ships and joints by id.
package org.valkyrienskies.core.internal.world;

import java.util.LinkedHashMap;
import java.util.Map;

import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.world.PhysLevel;
import org.valkyrienskies.core.internal.joints.VSJoint;

public class VsiPhysLevel implements PhysLevel {
    private final String dimension;
    public final Map<Long, PhysShip> ships = new LinkedHashMap<>();
    public final Map<Integer, VSJoint> joints = new LinkedHashMap<>();
    private int nextJointId;

    public VsiPhysLevel(String dimension) {
        this.dimension = dimension;
    }

    public String getDimension() {
        return dimension;
    }

    @Override
    public PhysShip getShipById(long id) {
        return ships.get(id);
    }

    public int addJoint(VSJoint joint) {
        joints.put(nextJointId, joint);
        return nextJointId++;
    }

    public boolean updateJoint(int id, VSJoint joint) {
        return joints.replace(id, joint) != null;
    }

    public boolean removeJoint(int id) {
        return joints.remove(id) != null;
    }
}
