// Stand-in for Valkyrien Skies' ship transform: ship space to world space and back.
package org.valkyrienskies.core.api.ships.properties;

import org.joml.Matrix4d;
import org.joml.Matrix4dc;

public class ShipTransform {
    private final Matrix4d shipToWorld;
    private final Matrix4d worldToShip;

    public ShipTransform(Matrix4dc shipToWorld) {
        this.shipToWorld = new Matrix4d(shipToWorld);
        this.worldToShip = new Matrix4d(shipToWorld).invert();
    }

    public Matrix4dc getShipToWorld() {
        return shipToWorld;
    }

    public Matrix4dc getWorldToShip() {
        return worldToShip;
    }
}
