// Stand-in for Minecraft's widget: bounds, message, hover and the left-button click/drag/release flow.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x, y;
    protected int f_93618_;
    protected int f_93619_;
    public boolean f_93623_ = true;
    protected boolean isHovered;
    private boolean focused;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public Component m_6035_() {
        return message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public boolean m_93696_() {
        return focused;
    }

    public boolean m_198029_() {
        return isHovered || focused;
    }

    public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Unlike Minecraft, which sets hover from bounds alone, an inactive widget is never
        // hovered here.
        isHovered = m_5953_(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !m_5953_(mouseX, mouseY))
            return false;
        // Minecraft also plays the click sound here. This stub does not.
        m_5716_(mouseX, mouseY);
        return true;
    }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button != 0)
            return false;
        m_7212_(mouseX, mouseY, dragX, dragY);
        return true;
    }

    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (button != 0)
            return false;
        m_7691_(mouseX, mouseY);
        return true;
    }

    public void m_5716_(double mouseX, double mouseY) {
    }

    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
    }

    public void m_7691_(double mouseX, double mouseY) {
    }
}
