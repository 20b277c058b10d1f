// Stand-in for Minecraft's translated text; with no language loaded it reads as its key and args.
package net.minecraft.network.chat.contents;

import java.util.Arrays;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String key, Object[] args) implements ComponentContents {
    public String m_237508_() {
        return key;
    }

    @Override
    public String text() {
        return args.length == 0 ? key : key + Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toList();
    }
}
