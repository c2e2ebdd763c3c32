// Stand-in Spigot server (not Spigot's code): runs TpaDeluxe without a Minecraft server.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/** Plug-ins by name, and the @EventHandler methods of registered listeners. */
final class StandinPluginManager implements PluginManager {
    private final StandinServer server;
    private final List<Object[]> handlers = new CopyOnWriteArrayList<>(); // {listener, method, plugin}

    StandinPluginManager(StandinServer server) {
        this.server = server;
    }

    @Override
    public Plugin getPlugin(String name) {
        return server.plugin(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Registers even for a plug-in that is not enabled, which Bukkit refuses with an
        // IllegalPluginAccessException.
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
                        && Event.class.isAssignableFrom(m.getParameterTypes()[0]) && !m.isBridge()) {
                    m.setAccessible(true);
                    handlers.add(new Object[] {listener, m, plugin});
                }
            }
        }
    }

    void clear() {
        handlers.clear();
    }

    /** Each handler whose parameter type takes the event; a handler's exception is one console line. */
    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order, ignoring the EventHandler priority and
        // ignoreCancelled settings that Bukkit honours.
        for (Object[] h : handlers) {
            Method m = (Method) h[1];
            if (m.getParameterTypes()[0].isInstance(event)) {
                try {
                    m.invoke(h[0], event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
                    server.print("Could not pass event " + event.getClass().getSimpleName() + " to "
                            + ((Plugin) h[2]).getName() + ": " + StandinServer.describe(t), null);
                }
            }
        }
    }
}
