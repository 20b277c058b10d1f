// Stand-in for Create's contraption controller.
package com.simibubi.create.content.contraptions;

public interface IControlContraption {
    boolean isAttachedTo(AbstractContraptionEntity contraption);

    void attach(ControlledContraptionEntity contraption);

    enum RotationMode {
        ROTATE_PLACE, ROTATE_PLACE_RETURNED, ROTATE_NEVER_PLACE
    }
}
