// Stand-in for Valkyrien Skies' block type.
package org.valkyrienskies.core.internal.world.chunks;

public interface VsiBlockType {
}
