// Stand-in for Bukkit's SimplePluginManager: the plugins by name, and event dispatch to every registered
// @EventHandler method whose parameter type is the event's class or a supertype of it, LOWEST to MONITOR,
// in registration order within a priority. A handler's exception is printed and dispatch goes on.
package org.bukkit.craftbukkit.v1_16_R3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftPluginManager implements PluginManager {
    private final CraftServer server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final Listener listener;
        final Plugin plugin;
        final Method method;
        final EventPriority priority;
        final boolean ignoreCancelled;

        Registration(Listener listener, Plugin plugin, Method method, EventHandler handler) {
            this.listener = listener;
            this.plugin = plugin;
            this.method = method;
            this.priority = handler.priority();
            this.ignoreCancelled = handler.ignoreCancelled();
        }
    }

    public CraftPluginManager(CraftServer server) {
        this.server = server;
    }

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName().toLowerCase(Locale.ROOT), plugin);
    }

    /**
     * The lookup ignores case here; Bukkit's SimplePluginManager matches the name exactly.
     */
    @Override public Plugin getPlugin(String name) { return plugins.get(name.replace(' ', '_').toLowerCase(Locale.ROOT)); }
    @Override public Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }

    @Override
    public boolean isPluginEnabled(String name) {
        return isPluginEnabled(getPlugin(name));
    }

    @Override
    public boolean isPluginEnabled(Plugin plugin) {
        return plugin != null && plugins.containsValue(plugin) && plugin.isEnabled();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
        if (!plugin.isEnabled())
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        List<Method> sorted = new ArrayList<>(methods);
        // Name order fixes the call order of one listener's handlers within a priority; Bukkit
        // collects them in a HashSet, which leaves that order unspecified.
        sorted.sort(Comparator.comparing(Method::getName));
        for (Method method : sorted) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic())
                continue;
            if (method.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                System.err.println(plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            method.setAccessible(true);
            registrations.add(new Registration(listener, plugin, method, handler));
        }
    }

    @Override
    public void callEvent(Event event) {
        List<Registration> targets = new ArrayList<>();
        // Every handler whose parameter type accepts the event gets it; Bukkit dispatches only
        // through the HandlerList of the event's class.
        for (Registration r : registrations)
            if (r.method.getParameterTypes()[0].isAssignableFrom(event.getClass()))
                targets.add(r);
        targets.sort(Comparator.comparingInt(r -> r.priority.getSlot()));
        for (Registration r : targets) {
            if (!r.plugin.isEnabled())
                continue;
            if (r.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled())
                continue;
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException ex) {
                System.err.println("Could not pass event " + event.getEventName() + " to " + r.plugin.getName());
                ex.getCause().printStackTrace();
            } catch (Throwable ex) {
                System.err.println("Could not pass event " + event.getEventName() + " to " + r.plugin.getName());
                ex.printStackTrace();
            }
        }
    }

    /** Enables the plugin (onEnable); an exception there is printed and leaves it disabled. */
    @Override
    public void enablePlugin(Plugin plugin) {
        // No PluginEnableEvent is fired here, unlike Bukkit's plugin loader.
        if (plugin.isEnabled() || !(plugin instanceof JavaPlugin))
            return;
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable ex) {
            System.err.println("Error occurred while enabling " + plugin.getName());
            ex.printStackTrace();
            disablePlugin(plugin);
        }
    }

    /** Disables the plugin (onDisable), cancels its tasks and drops its listeners. */
    @Override
    public void disablePlugin(Plugin plugin) {
        // This runs even for a plugin that is already disabled and fires no PluginDisableEvent;
        // Bukkit does this only while the plugin is enabled.
        if (plugin instanceof JavaPlugin) {
            try {
                ((JavaPlugin) plugin).setEnabled(false);
            } catch (Throwable ex) {
                System.err.println("Error occurred while disabling " + plugin.getName());
                ex.printStackTrace();
            }
        }
        server.getScheduler().cancelTasks(plugin);
        registrations.removeIf(r -> r.plugin == plugin);
    }

    /** Disables every plugin, the last enabled first. */
    @Override
    public void disablePlugins() {
        List<Plugin> list = new ArrayList<>(plugins.values());
        for (int i = list.size() - 1; i >= 0; i--)
            disablePlugin(list.get(i));
    }
}
