// Stand-in for Create Interactive's storage logic: before each contraption tick it syncs every
// mounted item storage with the shadow ship.
package org.valkyrienskies.create_interactive.forge.mixin_logic.mixin;

import java.util.Map;

import com.simibubi.create.api.contraption.storage.fluid.MountedFluidStorage;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import org.valkyrienskies.create_interactive.forge.InteractiveMountedItemStorage;

public class MixinMountedStorageManagerLogic {
    public void preEntityTick$create_interactive(AbstractContraptionEntity entity, Long shadowShipId,
            Map<?, InteractiveMountedItemStorage> inventories, Map<?, MountedFluidStorage> fluidInventories) {
        if (shadowShipId != null)
            inventories.values().forEach(storage -> storage.syncs++);
    }
}
