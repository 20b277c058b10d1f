// Stand-in for Valkyrien Skies' physics world.
package org.valkyrienskies.core.api.world;

import org.valkyrienskies.core.api.ships.PhysShip;

public interface PhysLevel {
    PhysShip getShipById(long id);
}
