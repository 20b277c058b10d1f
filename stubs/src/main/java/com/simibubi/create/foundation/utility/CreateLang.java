// Stand-in for Create's language builder: goggle lines are indented literals holding the component.
package com.simibubi.create.foundation.utility;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class CreateLang {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final MutableComponent component = Component.m_237119_();

        public Builder add(Component added) {
            component.m_7220_(added);
            return this;
        }

        public Builder style(ChatFormatting formatting) {
            component.m_130940_(formatting);
            return this;
        }

        public void forGoggles(List<Component> tooltip) {
            forGoggles(tooltip, 0);
        }

        public void forGoggles(List<Component> tooltip, int indents) {
            tooltip.add(Component.m_237113_(" ".repeat(4 + indents)).m_7220_(component));
        }
    }
}
