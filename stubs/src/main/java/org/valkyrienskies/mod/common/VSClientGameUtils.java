// Stand-in for Valkyrien Skies' client helpers: the ship of the client level at a position.
package org.valkyrienskies.mod.common;

import net.minecraft.client.Minecraft;

import org.valkyrienskies.core.api.ships.ClientShip;

public final class VSClientGameUtils {
    public static ClientShip getClientShip(double x, double y, double z) {
        return Minecraft.m_91087_().f_91073_ == null ? null
            : (ClientShip) VSGameUtilsKt.getShipManagingPos(Minecraft.m_91087_().f_91073_, x, y, z);
    }
}
