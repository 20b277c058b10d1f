// Stand-in for Valkyrien Skies' block info: the registry of providers.
package org.valkyrienskies.mod.common;

import net.minecraft.core.Registry;

public final class BlockStateInfo {
    public static final BlockStateInfo INSTANCE = new BlockStateInfo();
    private final Registry<BlockStateInfoProvider> registry = new Registry<>("vs_block_state_info");

    public Registry<BlockStateInfoProvider> getREGISTRY() {
        return registry;
    }
}
