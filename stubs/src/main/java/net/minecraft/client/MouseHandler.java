// Stand-in for Minecraft's mouse state.
package net.minecraft.client;

public class MouseHandler {
    public boolean leftPressed;

    public boolean m_91560_() {
        return leftPressed;
    }
}
