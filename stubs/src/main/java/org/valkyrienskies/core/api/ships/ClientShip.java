// Stand-in for Valkyrien Skies' client ship.
package org.valkyrienskies.core.api.ships;

import org.valkyrienskies.core.api.ships.properties.ShipTransform;

public interface ClientShip extends Ship {
    ShipTransform getRenderTransform();
}
