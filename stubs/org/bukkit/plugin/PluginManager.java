// Stand-in for the Bukkit 1.7.10 plugin manager: loads plug-ins from their plugin.yml, enables them, and calls events.
package org.bukkit.plugin;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Server server;
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();

	public PluginManager(Server server) { this.server = server; }

	/** Reads a plugin.yml from the class path and builds the main class it names, with its commands; it takes the place of a loaded plug-in of that name, as a reload does. */
	@SuppressWarnings("unchecked")
	public Plugin loadPlugin(String descriptor) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(descriptor)) {
			yml = (Map<String, Object>) new Yaml().load(in);
		}
		Plugin plugin = (Plugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.name = (String) yml.get("name");
		plugin.version = String.valueOf(yml.get("version"));
		if (yml.get("softdepend") != null) { plugin.softdepend = (List<String>) yml.get("softdepend"); }
		if (yml.get("commands") != null) {
			for (Map.Entry<String, Map<String, Object>> c : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet()) {
				Object usage = c.getValue() == null ? null : c.getValue().get("usage");
				server.registerCommand(new PluginCommand(c.getKey(), usage == null ? "/" + c.getKey() : usage.toString(), plugin));
			}
		}
		plugins.remove(getPlugin(plugin.name));
		plugins.add(plugin);
		return plugin;
	}

	/** Enables the loaded plug-ins, each after the loaded ones it soft-depends on. */
	public void enablePlugins() {
		List<Plugin> left = new ArrayList<Plugin>(plugins);
		while (!left.isEmpty()) {
			for (Plugin plugin : new ArrayList<Plugin>(left)) {
				boolean ready = true;
				for (String dependency : plugin.softdepend) { ready = ready && !left.contains(getPlugin(dependency)); }
				if (ready) {
					left.remove(plugin);
					enablePlugin(plugin);
				}
			}
		}
	}

	public void enablePlugin(Plugin plugin) {
		plugin.enabled = true;
		plugin.onEnable();
	}

	public void disablePlugin(Plugin plugin) {
		plugin.onDisable();
		plugin.enabled = false;
		server.getScheduler().cancelTasks(plugin);
		handlers.removeIf(h -> h[2] == plugin);
	}

	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getName().equals(name)) { return plugin; }
		}
		return null;
	}

	public boolean isPluginEnabled(String name) {
		Plugin plugin = getPlugin(name);
		return plugin != null && plugin.isEnabled();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		Method[] methods = listener.getClass().getMethods();
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (Method method : methods) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				method.setAccessible(true);
				handlers.add(new Object[] { listener, method, plugin });
			}
		}
	}

	/** Every handler whose parameter type accepts the event gets it, cancelled or not. */
	public void callEvent(Event event) {
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[1];
			if (!method.getParameterTypes()[0].isInstance(event)) { continue; }
			try {
				method.invoke(handler[0], event);
			} catch (Exception e) {
				new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + method.getName(), e).printStackTrace();
			}
		}
	}
}
