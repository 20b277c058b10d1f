// Stand-in for Flywheel's visualization switch: on only when the host turns its backend on, in a client level.
package dev.engine_room.flywheel.api.visualization;

import net.minecraft.world.level.Level;

public final class VisualizationManager {
    public static boolean backendOn;

    public static boolean supportsVisualization(Level level) {
        return backendOn && level.f_46443_;
    }
}
