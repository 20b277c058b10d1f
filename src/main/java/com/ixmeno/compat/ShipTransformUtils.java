/*
 * Converts positions that may lie on a Valkyrien Skies ship into world coordinates, and measures
 * squared distances after that conversion. Each conversion finds the ship managing a position and
 * applies that ship's ship-to-world transform. Coordinates pass through unchanged when the level
 * is neither a ClientLevel nor a ServerLevel, or when no ship manages the position.
 */
package com.ixmeno.compat;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public final class ShipTransformUtils {
    private ShipTransformUtils() {}

    public static double squaredDistanceBetweenInclShips(final Level level, final BlockPos a, final BlockPos b) {
        return squaredDistanceBetweenInclShips(level, Vec3.m_82512_(a), Vec3.m_82512_(b));
    }

    /**
     * Each point is converted on its own, so two points on different ships, or one on a ship and
     * one in the world, are compared in world space.
     */
    public static double squaredDistanceBetweenInclShips(final Level level, final Vec3 a, final Vec3 b) {
        final Vector3d aWorld = toWorldPosition(level, a);
        final Vector3d bWorld = toWorldPosition(level, b);
        return aWorld.distanceSquared(bWorld);
    }

    public static Vector3d toWorldPosition(final Level level, final BlockPos pos) {
        return toWorldPosition(level, Vec3.m_82512_(pos));
    }

    /**
     * The ship is found from contextPos, not from local, so local is read in the frame of whatever
     * ship manages contextPos. A null local gives null. A null contextPos, a level that is not
     * real, or an unmanaged contextPos returns local unchanged.
     */
    public static BlockPos toWorldBlockPos(final Level level, final BlockPos contextPos, final BlockPos local) {
        if (local == null) {
            return null;
        }
        if (!isRealLevel(level) || contextPos == null) {
            return local;
        }

        final Ship ship = VSGameUtilsKt.getShipManagingPos(level, contextPos);
        if (ship == null) {
            return local;
        }

        // Adding 0.5 transforms the block's centre instead of its corner, so rounding back picks
        // the block that the centre lands in. For example, local (2,64,5) becomes (2.5,64.5,5.5)
        // before the transform.
        final Vector3d worldPos = new Vector3d(
            local.m_123341_() + 0.5,
            local.m_123342_() + 0.5,
            local.m_123343_() + 0.5
        );
        ship.getTransform().getShipToWorld().transformPosition(worldPos);
        return BlockPos.m_274561_(worldPos.x, worldPos.y, worldPos.z);
    }

    public static Vector3d toWorldPosition(final Level level, final Vec3 pos) {
        final Vector3d worldPos = new Vector3d(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        if (!isRealLevel(level)) {
            return worldPos;
        }

        // The lookup uses the raw double coordinates of pos. A ship is applied only if one manages
        // that exact point.
        final Ship ship = VSGameUtilsKt.getShipManagingPos(level, pos.f_82479_, pos.f_82480_, pos.f_82481_);
        if (ship != null) {
            ship.getTransform().getShipToWorld().transformPosition(worldPos);
        }
        return worldPos;
    }

    public static boolean isRealLevel(final Level level) {
        return level instanceof ClientLevel || level instanceof ServerLevel;
    }
}
