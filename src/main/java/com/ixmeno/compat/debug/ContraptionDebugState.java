/*
 * Keeps seven static counters for contraption debugging, each advanced and read through its own
 * next method. resetForNewAssembly sets all seven back to zero at once.
 */
package com.ixmeno.compat.debug;

public final class ContraptionDebugState {
    private static int controlledTickCount;
    private static int renderCount;
    private static int virtualLightCount;
    private static int abstractTickCount;
    private static int spawnDataCount;
    private static int initCount;
    private static int virtualWorldCount;

    private ContraptionDebugState() {
    }

    public static void resetForNewAssembly() {
        controlledTickCount = 0;
        renderCount = 0;
        virtualLightCount = 0;
        abstractTickCount = 0;
        spawnDataCount = 0;
        initCount = 0;
        virtualWorldCount = 0;
    }

    /**
     * The pre-increment returns the new value, so the first call after a reset returns 1 and the
     * next returns 2. Every other next method works the same way on its own field.
     */
    public static int nextControlledTickCount() {
        return ++controlledTickCount;
    }

    public static int nextRenderCount() {
        return ++renderCount;
    }

    public static int nextVirtualLightCount() {
        return ++virtualLightCount;
    }

    public static int nextAbstractTickCount() {
        return ++abstractTickCount;
    }

    public static int nextSpawnDataCount() {
        return ++spawnDataCount;
    }

    public static int nextInitCount() {
        return ++initCount;
    }

    public static int nextVirtualWorldCount() {
        return ++virtualWorldCount;
    }
}
