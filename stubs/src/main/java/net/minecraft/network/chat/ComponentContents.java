// Stand-in for Minecraft's text contents.
package net.minecraft.network.chat;

public interface ComponentContents {
    ComponentContents EMPTY = new ComponentContents() {
        @Override
        public String text() {
            return "";
        }
    };

    String text();
}
