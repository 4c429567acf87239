// Stand-in for Bukkit's PluginDescriptionFile: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> map;

	/**
	 * Checks no required key here; Bukkit's constructor throws when name, version or main is
	 * missing.
	 */
	public PluginDescriptionFile(InputStream stream) { map = new Yaml().load(stream); }

	public String getName() { return (String) map.get("name"); }

	public String getVersion() { return String.valueOf(map.get("version")); }

	public String getMain() { return (String) map.get("main"); }

	@SuppressWarnings("unchecked")
	public List<String> getSoftDepend() {

		return map.containsKey("softdepend") ? (List<String>) map.get("softdepend") : Collections.<String>emptyList();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {

		return map.containsKey("commands") ? (Map<String, Object>) map.get("commands") : Collections.<String, Object>emptyMap();
	}
}
