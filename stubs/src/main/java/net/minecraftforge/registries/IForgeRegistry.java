// Stand-in for Forge's registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;

/**
 * A class here; Forge's is an interface.
 */
public class IForgeRegistry<T> extends Registry<T> {
    public IForgeRegistry(String name) {
        super(name);
    }
}
