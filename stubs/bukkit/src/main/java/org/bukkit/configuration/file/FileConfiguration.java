// Stand-in for Bukkit's FileConfiguration: values under dotted paths, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {

	protected Map<String, Object> root = new LinkedHashMap<String, Object>();

	private Object get(String path) {

		Object value = root;

		for(String key : path.split("\\.")) {

			if(!(value instanceof Map)) return null;
			value = ((Map<?, ?>) value).get(key);
		}

		return value;
	}

	public boolean contains(String path) { return get(path) != null; }

	public String getString(String path) {

		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {

		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {

		Map<String, Object> section = root;
		String[] keys = path.split("\\.");

		for(int i = 0; i < keys.length - 1; i++) {

			if(!(section.get(keys[i]) instanceof Map))
				section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}

		// Setting null stores a null entry, which save then writes out; Bukkit's set with null
		// removes the key instead.
		section.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException {

		file.getAbsoluteFile().getParentFile().mkdirs();

		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);

		try(Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {

			new Yaml(options).dump(root, writer);
		}
	}
}
