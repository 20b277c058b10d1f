// Stand-in for Flywheel's visualization context.
package dev.engine_room.flywheel.api.visualization;

public interface VisualizationContext {
}
