// Stand-in for Minecraft's vertex sink: records what is rendered into it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class VertexConsumer {
    public final List<Object> drawn = new ArrayList<>();
}
