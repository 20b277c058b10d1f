/*
 * Keeps Create Propulsion's balloon particle renderer alive across client logout by swapping its
 * destroy call for a rate-limited log line.
 */
package com.ixmeno.mixin.client.createpropulsion;

import com.ixmeno.IxmeNoMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Replaces the particle renderer's destroy() call in Create Propulsion's logout handler with a
 * no-op that only logs, at most once every ten seconds.
 */
@Pseudo
@Mixin(targets = "com.deltasf.createpropulsion.balloons.particles.BalloonParticleSystem", remap = false)
public class BalloonParticleSystemMixin {

    /**
     * This starts at zero, so the first suppressed call always logs. Because it is static, every
     * call shares one timestamp.
     */
    @Unique
    private static long ixmeno$lastLogoutSuppressLogMs = 0L;

    @Redirect(
        method = "onLogout(Lnet/minecraftforge/client/event/ClientPlayerNetworkEvent$LoggingOut;)V",
        at = @At(
            value = "INVOKE",
            target = "Lcom/deltasf/createpropulsion/balloons/particles/rendering/InstancedParticleRenderer;destroy()V"
        ),
        remap = false
    )
    private static void ixmeno$suppressRendererDestroyOnLogout() {
        long now = System.currentTimeMillis();
        // Example: a log at 20000 ms silences calls until 30000 ms, so a call at 25000 ms writes
        // nothing.
        if (now - ixmeno$lastLogoutSuppressLogMs >= 10_000L) {
            IxmeNoMod.LOGGER.info("Create Propulsion logout renderer destroy suppressed");
            ixmeno$lastLogoutSuppressLogMs = now;
        }
    }
}
