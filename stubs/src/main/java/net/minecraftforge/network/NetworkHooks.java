// Stand-in for Forge's screen opening: builds the server menu, then plays the client's part in the
// same process when a client player is present (menu from the buffer, screen from MenuScreens).
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        FriendlyByteBuf buffer = new FriendlyByteBuf().m_130064_(pos);
        int windowId = player.containerCounter = player.containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(windowId, player.m_150109_(), player);
        if (menu == null)
            return;
        player.f_36096_ = menu;
        Minecraft minecraft = Minecraft.m_91087_();
        Player client = minecraft.f_91074_;
        if (client == null)
            return;
        MenuType<?> type = menu.m_6772_();
        AbstractContainerMenu clientMenu = type.create(windowId, client.m_150109_(), buffer);
        menu.remote = clientMenu;
        client.f_36096_ = clientMenu;
        menu.m_38946_();
        minecraft.m_91152_(MenuScreens.create(type, clientMenu, client.m_150109_(), provider.m_5446_()));
    }
}
