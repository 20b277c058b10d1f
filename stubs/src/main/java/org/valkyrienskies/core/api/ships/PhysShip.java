// Stand-in for Valkyrien Skies' ship on the physics side.
package org.valkyrienskies.core.api.ships;

public class PhysShip {
    public final long id;
    public boolean isStatic;

    public PhysShip(long id) {
        this.id = id;
    }

    public void setStatic(boolean isStatic) {
        this.isStatic = isStatic;
    }
}
