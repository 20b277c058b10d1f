/*
 * Queues joint changes and ship static flags from game code and applies them on the Valkyrien
 * Skies physics tick. There is one queue per dimension id, held in a shared concurrent map. The
 * first call to get registers one physics-tick listener, and that listener drains the queue of
 * whichever dimension is ticking. Each request returns a CompletableFuture, completed during a
 * drain with the physics level's result. Each drain handles adds, then updates, then removals,
 * then static flags.
 */
package com.ixmeno.compat;

import com.ixmeno.IxmeNoMod;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;

import org.valkyrienskies.core.api.ships.PhysShip;
import org.valkyrienskies.core.api.world.PhysLevel;
import org.valkyrienskies.core.internal.joints.VSJoint;
import org.valkyrienskies.core.internal.world.VsiPhysLevel;
import org.valkyrienskies.mod.api.ValkyrienSkies;

public final class VsPhysicsQueue {
    /**
     * Both get and the tick listener create entries on demand, so either side may create a
     * dimension's queue first.
     */
    private static final Map<String, VsPhysicsQueue> QUEUES = new ConcurrentHashMap<>();
    private static volatile boolean initialized;

    public static VsPhysicsQueue get(final ServerLevel level) {
        init();
        final String key = ValkyrienSkies.getDimensionId(level);
        return QUEUES.computeIfAbsent(key, k -> new VsPhysicsQueue());
    }

    /**
     * The method is synchronized and checks initialized, so the listener is registered only once
     * even if several threads call get together. The flag is set only after registration.
     */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        ValkyrienSkies.api().getPhysTickEvent().on(e -> {
            final PhysLevel level = e.getWorld();
            // Physics levels that are not a VsiPhysLevel are skipped, because drain needs the
            // joint and ship methods of VsiPhysLevel.
            if (level instanceof VsiPhysLevel physLevel) {
                QUEUES.computeIfAbsent(physLevel.getDimension(), k -> new VsPhysicsQueue())
                    .drain(physLevel);
            }
        });
        initialized = true;
    }

    private final ConcurrentLinkedQueue<PendingJointAdd> pendingAdds = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<PendingJointUpdate> pendingUpdates = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<PendingJointRemove> pendingRemovals = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<PendingStaticUpdate> pendingStaticUpdates = new ConcurrentLinkedQueue<>();

    private VsPhysicsQueue() {
    }

    /**
     * If check is non-null, it is tested on every drain. The joint is added only once the check
     * passes, and the future stays incomplete until then.
     */
    public CompletableFuture<Integer> addJoint(final VSJoint joint, final Predicate<PhysLevel> check) {
        final CompletableFuture<Integer> out = new CompletableFuture<>();
        pendingAdds.add(new PendingJointAdd(joint, check, out));
        return out;
    }

    public CompletableFuture<Boolean> updateJoint(final int jointId, final VSJoint joint) {
        final CompletableFuture<Boolean> out = new CompletableFuture<>();
        pendingUpdates.add(new PendingJointUpdate(jointId, joint, out));
        return out;
    }

    public CompletableFuture<Boolean> removeJoint(final int jointId) {
        final CompletableFuture<Boolean> out = new CompletableFuture<>();
        pendingRemovals.add(new PendingJointRemove(jointId, out));
        return out;
    }

    public CompletableFuture<Boolean> setStatic(final long shipId, final boolean isStatic) {
        final CompletableFuture<Boolean> out = new CompletableFuture<>();
        pendingStaticUpdates.add(new PendingStaticUpdate(shipId, isStatic, out));
        return out;
    }

    private void drain(final VsiPhysLevel level) {
        PendingJointAdd add;
        final List<PendingJointAdd> deferredAdds = new ArrayList<>();
        while ((add = pendingAdds.poll()) != null) {
            // A failed check keeps the request for a later tick rather than dropping it.
            if (add.checkValid != null && !add.checkValid.test(level)) {
                deferredAdds.add(add);
                continue;
            }
            final int jointId = level.addJoint(add.joint);
            IxmeNoMod.LOGGER.info(
                "VS queue addJoint dim={} type={} result={}",
                level.getDimension(),
                add.joint.getClass().getSimpleName(),
                jointId
            );
            add.future.complete(jointId);
        }
        // Deferred adds go back only after the loop ends. Putting them back inside the loop would
        // poll them again and repeat forever within the same tick.
        pendingAdds.addAll(deferredAdds);

        PendingJointUpdate update;
        // Updates carry no check. Each one is applied on the first drain after it is queued and
        // completes with the boolean the physics level returns.
        while ((update = pendingUpdates.poll()) != null) {
            final boolean ok = level.updateJoint(update.jointId, update.joint);
            update.future.complete(ok);
        }

        PendingJointRemove remove;
        while ((remove = pendingRemovals.poll()) != null) {
            final boolean ok = level.removeJoint(remove.jointId);
            IxmeNoMod.LOGGER.info(
                "VS queue removeJoint dim={} id={} result={}",
                level.getDimension(),
                remove.jointId,
                ok
            );
            remove.future.complete(ok);
        }

        PendingStaticUpdate op;
        while ((op = pendingStaticUpdates.poll()) != null) {
            boolean applied = false;
            // A ship id not found in this physics level completes the future with false and is not
            // retried.
            final PhysShip ship = level.getShipById(op.shipId);
            if (ship != null) {
                ship.setStatic(op.isStatic);
                applied = true;
            }
            op.future.complete(applied);
        }
    }

    /**
     * A null checkValid means the joint is added on the next drain with no condition.
     */
    private record PendingJointAdd(
        VSJoint joint,
        Predicate<PhysLevel> checkValid,
        CompletableFuture<Integer> future
    ) {
    }

    private record PendingJointUpdate(int jointId, VSJoint joint, CompletableFuture<Boolean> future) {
    }

    private record PendingJointRemove(int jointId, CompletableFuture<Boolean> future) {
    }

    private record PendingStaticUpdate(long shipId, boolean isStatic, CompletableFuture<Boolean> future) {
    }
}
