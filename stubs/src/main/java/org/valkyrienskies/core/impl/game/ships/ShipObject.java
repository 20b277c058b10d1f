// Stand-in for a Valkyrien Skies ship: an id, a ship-space claim of 4096 x 4096 blocks at claim
// (claimX, claimZ) and the transform of that space into the world.
package org.valkyrienskies.core.impl.game.ships;

import org.joml.Matrix4dc;
import org.joml.Vector3i;
import org.valkyrienskies.core.api.ships.ClientShip;
import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public class ShipObject implements ClientShip {
    public static final int CLAIM_SIZE = 4096;
    private final long id;
    public final int claimX, claimZ;
    private final ShipTransform transform;

    public ShipObject(long id, int claimX, int claimZ, Matrix4dc shipToWorld) {
        this.id = id;
        this.claimX = claimX;
        this.claimZ = claimZ;
        this.transform = new ShipTransform(shipToWorld);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public ShipTransform getTransform() {
        return transform;
    }

    @Override
    public ShipTransform getRenderTransform() {
        return transform;
    }

    public boolean claims(double x, double z) {
        return Math.floorDiv((long) Math.floor(x), CLAIM_SIZE) == claimX && Math.floorDiv((long) Math.floor(z), CLAIM_SIZE) == claimZ;
    }

    public Vector3i claimCenter() {
        return new Vector3i(claimX * CLAIM_SIZE + CLAIM_SIZE / 2, 128, claimZ * CLAIM_SIZE + CLAIM_SIZE / 2);
    }
}
