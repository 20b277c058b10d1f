// Stand-in for Minecraft's render layers.
package net.minecraft.client.renderer;

public final class RenderType {
    private static final RenderType SOLID = new RenderType();

    public static RenderType m_110451_() {
        return SOLID;
    }
}
