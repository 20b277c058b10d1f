// Stand-in for Create Propulsion's balloon particles: logging out destroys the renderer.
package com.deltasf.createpropulsion.balloons.particles;

import com.deltasf.createpropulsion.balloons.particles.rendering.InstancedParticleRenderer;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;

public final class BalloonParticleSystem {
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        InstancedParticleRenderer.destroy();
    }
}
