// Stand-in for Create's contraption entity.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractContraptionEntity extends Entity {
    protected Contraption contraption;

    protected AbstractContraptionEntity(Level level) {
        super(level);
    }

    public Contraption getContraption() {
        return contraption;
    }

    /** Create hands a click on the contraption to the moving interaction behaviour of that block, if it has one. */
    public boolean handlePlayerInteraction(Player player, BlockPos localPos, Direction side, InteractionHand hand) {
        return contraption != null && contraption.interactors.contains(localPos);
    }

    @Override
    public void m_8119_() {
        tickContraption();
    }

    protected abstract void tickContraption();

    public void disassemble() {
        contraption.addBlocksToWorld(level);
        m_146870_();
    }
}
