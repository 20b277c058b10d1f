// Stand-in for Forge's event bus: typed listeners and @SubscribeEvent static methods of registered classes.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private final List<Object[]> listeners = new ArrayList<>();

    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(new Object[]{type, listener});
    }

    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods())
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()))
                addListener(method.getParameterTypes()[0].asSubclass(Event.class), event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Handler " + method + " failed", e.getCause());
                    }
                });
    }

    /**
     * Returns the event, where Forge's post returns whether it was cancelled; listeners run in the
     * order added, without priorities.
     */
    @SuppressWarnings("unchecked")
    public <T extends Event> T post(T event) {
        for (Object[] listener : listeners)
            if (((Class<?>) listener[0]).isInstance(event))
                ((Consumer<T>) listener[1]).accept(event);
        return event;
    }
}
