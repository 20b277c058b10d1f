// Stand-in for Minecraft's drawing surface: records what is drawn, and loads each texture from the
// resources as the texture manager would, so a texture that is not shipped fails the draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<Object> drawn = new ArrayList<>();

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String path = "assets/" + texture.m_135827_() + "/" + texture.m_135815_();
        if (GuiGraphics.class.getClassLoader().getResource(path) == null)
            throw new IllegalStateException("Missing texture " + texture);
        drawn.add(texture);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(text);
        return x;
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        drawn.add(text);
    }

    public void m_280557_(Font font, Component text, int x, int y) {
        drawn.add(text);
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        drawn.addAll(lines);
    }
}
