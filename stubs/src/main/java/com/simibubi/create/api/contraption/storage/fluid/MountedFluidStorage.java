// Stand-in for Create's mounted fluid storage.
package com.simibubi.create.api.contraption.storage.fluid;

public class MountedFluidStorage {
}
