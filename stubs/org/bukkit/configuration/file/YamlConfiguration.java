// Stand-in for the Bukkit 1.7.10 YamlConfiguration: dotted paths into sections, read and written by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private final Map<String, Object> root = new LinkedHashMap<String, Object>();

	/** An absent or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration conf = new YamlConfiguration();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				Object data = new Yaml().load(in);
				if (data instanceof Map) { conf.root.putAll(section((Map<?, ?>) data)); }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return conf;
	}

	private static Map<String, Object> section(Map<?, ?> map) {
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> e : map.entrySet()) {
			s.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? section((Map<?, ?>) e.getValue()) : e.getValue());
		}
		return s;
	}

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.")) {
			if (!(node instanceof Map)) { return null; }
			node = ((Map<String, Object>) node).get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> node = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) { node.put(keys[i], new LinkedHashMap<String, Object>()); }
			node = (Map<String, Object>) node.get(keys[i]);
		}
		if (value == null) {
			node.remove(keys[keys.length - 1]);
		} else {
			node.put(keys[keys.length - 1], value instanceof List ? new ArrayList<Object>((List<?>) value) : value);
		}
	}

	public String getString(String path) { return getString(path, null); }

	/** The given default when the path holds no value. */
	public String getString(String path, String def) {
		Object v = get(path);
		// A section gives the default here, while Bukkit's getString returns the section's
		// toString().
		return v == null || v instanceof Map ? def : v.toString();
	}

	/** Numbers, and strings that hold one; 0 for anything else. */
	public double getDouble(String path) {
		Object v = get(path);
		try {
			return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(String.valueOf(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getInt(String path) { return (int) getDouble(path); }

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List) {
			// Every item becomes a string here, a null one as "null"; Bukkit keeps only strings
			// and primitive wrappers.
			for (Object o : (List<?>) get(path)) { list.add(String.valueOf(o)); }
		}
		return list;
	}

	private String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}

	public void save(File file) throws IOException {
		if (file.getAbsoluteFile().getParentFile() != null) { file.getAbsoluteFile().getParentFile().mkdirs(); }
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
