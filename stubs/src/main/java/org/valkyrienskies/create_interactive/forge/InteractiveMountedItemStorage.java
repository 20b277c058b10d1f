// Stand-in for Create Interactive's item storage mounted on a shadow ship.
package org.valkyrienskies.create_interactive.forge;

public class InteractiveMountedItemStorage {
    public int syncs;
}
