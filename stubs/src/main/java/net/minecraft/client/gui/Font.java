// Stand-in for Minecraft's font: text is not measured here.
package net.minecraft.client.gui;

public class Font {
}
