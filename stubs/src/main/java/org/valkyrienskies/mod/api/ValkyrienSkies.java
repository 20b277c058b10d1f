// Stand-in for Valkyrien Skies' API entry: dimension ids and the physics tick event.
package org.valkyrienskies.mod.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.level.Level;

import org.valkyrienskies.core.api.world.PhysLevel;

public final class ValkyrienSkies {
    private static final Api API = new Api();

    public static Api api() {
        return API;
    }

    public static String getDimensionId(Level level) {
        return level.dimension;
    }

    public static final class Api {
        private final Event<PhysTickEvent> physTickEvent = new Event<>();

        public Event<PhysTickEvent> getPhysTickEvent() {
            return physTickEvent;
        }
    }

    public static final class Event<T> {
        public final List<Consumer<T>> listeners = new ArrayList<>();

        public void on(Consumer<T> listener) {
            listeners.add(listener);
        }

        public void emit(T event) {
            listeners.forEach(l -> l.accept(event));
        }
    }

    public record PhysTickEvent(PhysLevel getWorld) {
    }
}
