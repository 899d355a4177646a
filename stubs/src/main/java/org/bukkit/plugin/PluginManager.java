// Stand-in for the Minecraft server: calls the @EventHandler methods of registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final List<Consumer<Event>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class) || method.getParameterCount() != 1)
                continue;

            handlers.add(event -> {
                if (!method.getParameterTypes()[0].isInstance(event))
                    return;
                try {
                    method.invoke(listener, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException(plugin.getDescription().getName() + " failed on " + event, e);
                }
            });
        }
    }

    /** Hands the event to every handler that takes its type, in the order they were registered. */
    public <E extends Event> E callEvent(E event) {
        handlers.forEach(handler -> handler.accept(event));
        return event;
    }
}
