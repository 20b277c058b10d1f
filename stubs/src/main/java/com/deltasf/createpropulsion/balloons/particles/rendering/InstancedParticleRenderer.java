// Stand-in for Create Propulsion's balloon particle renderer.
package com.deltasf.createpropulsion.balloons.particles.rendering;

public final class InstancedParticleRenderer {
    public static boolean destroyed;

    public static void destroy() {
        destroyed = true;
    }
}
