// Stand-in for Create Interactive's mixin that gives every contraption entity a shadow ship id.
package org.valkyrienskies.create_interactive.mixin;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.valkyrienskies.create_interactive.mixinducks.AbstractContraptionEntityDuck;

@Mixin(AbstractContraptionEntity.class)
public abstract class MixinAbstractContraptionEntity implements AbstractContraptionEntityDuck {
    @Unique
    private Long ci$shadowShipId;

    @Override
    public Long ci$getShadowShipId() {
        return ci$shadowShipId;
    }

    @Override
    public void ci$setShadowShipId(Long shadowShipId) {
        ci$shadowShipId = shadowShipId;
    }
}
