// Stand-in for Create's controlled contraption: each tick it finds its controller and attaches to it.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class ControlledContraptionEntity extends AbstractContraptionEntity {
    protected BlockPos controllerPos;
    protected float angle;

    protected ControlledContraptionEntity(Level level) {
        super(level);
    }

    public static ControlledContraptionEntity create(Level level, IControlContraption controller, Contraption contraption) {
        ControlledContraptionEntity entity = new ControlledContraptionEntity(level);
        entity.controllerPos = ((net.minecraft.world.level.block.entity.BlockEntity) controller).m_58899_();
        entity.contraption = contraption;
        contraption.entity = entity;
        BlockPos anchor = contraption.anchor;
        entity.m_6034_(anchor.m_123341_() + .5, anchor.m_123342_(), anchor.m_123343_() + .5);
        return entity;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    protected IControlContraption getController() {
        return controllerPos != null && level.m_7702_(controllerPos) instanceof IControlContraption controller ? controller : null;
    }

    @Override
    protected void tickContraption() {
        // Create's entity also discards itself when no controller is found at a loaded
        // controllerPos; this stub keeps the entity and just skips attaching.
        IControlContraption controller = getController();
        if (controller != null && !controller.isAttachedTo(this))
            controller.attach(this);
    }
}
