// Stand-in for the Minecraft client: its level, player, game mode, font, mouse and current screen.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font f_91062_ = new Font();
    public final MouseHandler f_91067_ = new MouseHandler();
    public MultiPlayerGameMode f_91072_;
    public ClientLevel f_91073_;
    public Player f_91074_;
    public Screen f_91080_;
    public int width = 427;
    public int height = 240;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /**
     * Sizes the screen from the fixed 427 by 240 fields, while the real client uses the scaled
     * window size.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null)
            screen.m_6575_(this, width, height);
    }
}
