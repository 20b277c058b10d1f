/*
 * Hooks Create Interactive's per-tick mounted storage logic. For contraptions that
 * InteractiveContraptionHelper.isShipBearingInteractiveContraption accepts, it empties the item
 * and fluid storage maps and skips the rest of that logic.
 */
package com.ixmeno.mixin.common.interactive;

import com.ixmeno.compat.interactive.InteractiveContraptionHelper;
import com.simibubi.create.api.contraption.storage.fluid.MountedFluidStorage;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.valkyrienskies.create_interactive.forge.InteractiveMountedItemStorage;

@Mixin(org.valkyrienskies.create_interactive.forge.mixin_logic.mixin.MixinMountedStorageManagerLogic.class)
public abstract class MixinMountedStorageManagerLogic {
    @Inject(method = "preEntityTick$create_interactive", at = @At("HEAD"), cancellable = true, remap = false)
    private void ixmeno$skipWholeShipStorageForShipBearing(
        AbstractContraptionEntity entity,
        Long shadowShipId,
        Map<?, InteractiveMountedItemStorage> inventories,
        Map<?, MountedFluidStorage> fluidInventories,
        CallbackInfo ci
    ) {
        if (!InteractiveContraptionHelper.isShipBearingInteractiveContraption(entity)) {
            return;
        }

        // The maps are cleared in place before cancelling, so anything holding these same map
        // objects sees them empty after this tick. clear() requires the maps to be mutable.
        inventories.clear();
        fluidInventories.clear();
        ci.cancel();
    }
}
