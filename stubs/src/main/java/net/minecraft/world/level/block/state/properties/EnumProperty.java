// Stand-in for Minecraft's enum property.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    public EnumProperty(String name, List<T> values) {
        // An empty list passes here, where Minecraft throws.
        super(name, values);
    }
}
