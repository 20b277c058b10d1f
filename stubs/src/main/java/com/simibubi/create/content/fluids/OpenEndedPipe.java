// Stand-in for Create's open pipe end: drains from or fills the space at its output position.
package com.simibubi.create.content.fluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fluids.FluidStack;

public class OpenEndedPipe {
    private Level world;
    private BlockPos pos;
    private AABB aoe;
    private BlockPos outputPos;

    public OpenEndedPipe(BlockPos pos, Direction face) {
        this.pos = pos;
        this.outputPos = pos.m_121945_(face);
        this.aoe = new AABB(outputPos).m_82363_(0, -1, 0);
        if (face == Direction.DOWN)
            aoe = aoe.m_82363_(0, -1, 0);
    }

    public void manageSource(Level world) {
        this.world = world;
    }

    /**
     * Always empty here, while Create drains a fluid source at the output position.
     */
    public FluidStack removeFluidFromSpace(boolean simulate) {
        return FluidStack.EMPTY;
    }

    public boolean provideFluidToSpace(FluidStack fluid, boolean simulate) {
        return world != null && world.m_8055_(outputPos).m_60795_();
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockPos getOutputPos() {
        return outputPos;
    }

    public AABB getAOE() {
        return aoe;
    }
}
