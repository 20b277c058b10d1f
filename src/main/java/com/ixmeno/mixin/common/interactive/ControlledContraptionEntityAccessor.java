/*
 * Generates an invoker for ControlledContraptionEntity.getController, which is reached by casting
 * such an entity to this interface.
 */
package com.ixmeno.mixin.common.interactive;

import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.contraptions.IControlContraption;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ControlledContraptionEntity.class)
public interface ControlledContraptionEntityAccessor {
    @Invoker("getController")
    IControlContraption ixmeno$getController();
}
