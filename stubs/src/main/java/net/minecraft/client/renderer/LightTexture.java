// Stand-in for Minecraft's packed light: block light in bits 4-7, sky light in bits 20-23.
package net.minecraft.client.renderer;

public final class LightTexture {
    public static int m_109883_(int packed) {
        return packed >> 4 & 0xFFFF;
    }

    public static int m_109894_(int packed) {
        return packed >> 20 & 0xFFFF;
    }

    public static int m_109885_(int block, int sky) {
        return block << 4 | sky << 20;
    }
}
