// Stand-in for Forge's fluid stack.
package net.minecraftforge.fluids;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack();
}
