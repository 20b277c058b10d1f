// Stand-in for Minecraft's client game mode: carries a menu button click to the server player's
// open menu, as the server's packet handler would, then syncs that menu back.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final ServerPlayer server;

    public MultiPlayerGameMode(ServerPlayer server) {
        this.server = server;
    }

    public void m_105208_(int containerId, int buttonId) {
        AbstractContainerMenu menu = server.f_36096_;
        if (menu != null && menu.f_38840_ == containerId && menu.m_6875_(server) && menu.m_6366_(server, buttonId))
            menu.m_38946_();
    }
}
