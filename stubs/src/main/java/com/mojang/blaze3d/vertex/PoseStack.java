// Stand-in for Minecraft's matrix stack: only passed through by the renderers here.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
