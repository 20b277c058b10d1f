// Stand-in for Create Interactive's contraption entity duck, added to Create's entity by its mixin.
package org.valkyrienskies.create_interactive.mixinducks;

public interface AbstractContraptionEntityDuck {
    Long ci$getShadowShipId();

    void ci$setShadowShipId(Long shadowShipId);
}
