// Stand-in for Forge's MinecraftForge: the bus calls each @SubscribeEvent method taking the event.
package net.minecraftforge.common;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Object> listeners = new ArrayList<>();

        public void register(Object target) { listeners.add(target); }

        public boolean post(Event event) {
            // Calls every listener even after one cancels; Forge skips later ones unless they
            // accept canceled events.
            for (Object target : listeners) {
                for (Method method : target.getClass().getMethods()) {
                    if (!method.isAnnotationPresent(SubscribeEvent.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
                    try {
                        method.invoke(target, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
            return event.isCanceled();
        }
    }
}
