// Stand-in for Valkyrien Skies' game helpers: the ships of each level, all and loaded, found by id
// or by a position inside their claim.
package org.valkyrienskies.mod.common;

import java.util.LinkedHashMap;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.core.impl.game.ships.ShipObject;

public final class VSGameUtilsKt {
    private static final WeakHashMap<Level, ShipWorld> WORLDS = new WeakHashMap<>();

    public static ShipWorld getShipObjectWorld(Level level) {
        return WORLDS.computeIfAbsent(level, l -> new ShipWorld());
    }

    public static Ship getShipManagingPos(Level level, BlockPos pos) {
        return getShipManagingPos(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }

    public static Ship getShipManagingPos(Level level, double x, double y, double z) {
        for (Ship ship : getShipObjectWorld(level).getAllShips().values())
            if (ship instanceof ShipObject object && object.claims(x, z))
                return ship;
        return null;
    }

    public static final class ShipWorld {
        private final QueryableShipData allShips = new QueryableShipData();
        private final QueryableShipData loadedShips = new QueryableShipData();

        public QueryableShipData getAllShips() {
            return allShips;
        }

        public QueryableShipData getLoadedShips() {
            return loadedShips;
        }

        public void addShip(Ship ship, boolean loaded) {
            allShips.put(ship.getId(), ship);
            if (loaded)
                loadedShips.put(ship.getId(), ship);
        }
    }

    public static final class QueryableShipData extends LinkedHashMap<Long, Ship> {
        public Ship getById(long id) {
            return get(id);
        }
    }
}
