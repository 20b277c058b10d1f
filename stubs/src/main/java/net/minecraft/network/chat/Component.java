// Stand-in for Minecraft's chat component.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents m_214077_();

    List<Component> m_7360_();

    MutableComponent m_6881_();

    /** The plain text: literal text, or a translation key with its args, then the siblings. */
    default String getString() {
        StringBuilder sb = new StringBuilder(m_214077_().text());
        m_7360_().forEach(c -> sb.append(c.getString()));
        return sb.toString();
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(new TranslatableContents(key, new Object[0]));
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(new LiteralContents(text));
    }

    static MutableComponent m_237119_() {
        return new MutableComponent(ComponentContents.EMPTY);
    }
}
