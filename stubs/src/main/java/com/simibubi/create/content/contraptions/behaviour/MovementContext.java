// Stand-in for Create's actor context on a moving contraption.
package com.simibubi.create.content.contraptions.behaviour;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.nbt.CompoundTag;

public class MovementContext {
    public final Contraption contraption;
    public final CompoundTag data = new CompoundTag();

    public MovementContext(Contraption contraption) {
        this.contraption = contraption;
    }
}
