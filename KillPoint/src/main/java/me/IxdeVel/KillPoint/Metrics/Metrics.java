/*
 * Sends periodic usage reports for the plug-in to a report server. The constructor reads, or
 * creates and saves, PluginMetrics/config.yml beside the plug-in's data folder, which keeps an
 * opt-out flag and a random guid across restarts. start schedules postPlugin on an asynchronous
 * timer unless opted out, and postPlugin POSTs the guid and plug-in version as JSON.
 */
package me.IxdeVel.KillPoint.Metrics;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import com.google.gson.JsonObject;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Metrics {
	
	private static final String BASE_URL = "http://report.mcstats.org";
	private static final String REPORT_URL = "/plugin/%s";
	/**
	 * Minutes between reports; start multiplies this by 1200 ticks a minute, so 15 gives a period
	 * of 18000 ticks.
	 */
	private static final int PING_INTERVAL = 15;
	
	private final Plugin plugin;
	private final boolean optOut;
	private final String guid;
	
	public Metrics(Plugin plugin) throws IOException {
		
		this.plugin = plugin;
		
		File configurationFile = new File(new File(plugin.getDataFolder().getParentFile(),
				"PluginMetrics"), "config.yml");
		FileConfiguration configuration = YamlConfiguration.loadConfiguration(configurationFile);
		
		// The guid is created and saved only once, and opt-out is written as false only when
		// absent, so an existing opt-out: true is kept; a failed save makes the constructor throw.
		if(!configuration.contains("guid")) {
			
			if(!configuration.contains("opt-out")) configuration.set("opt-out", false);
			
			configuration.set("guid", UUID.randomUUID().toString());
			configuration.save(configurationFile);
		}
		
		optOut = configuration.getBoolean("opt-out");
		guid = configuration.getString("guid");
	}
	
	public boolean start() {
		
		if(optOut) return false;
		
		plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new Runnable() {
			
			public void run() {
				
				try {
					
					postPlugin();
				}
				catch (IOException e) {
					
					// A failed report is only logged, so the timer keeps running and tries again
					// next period.
					plugin.getLogger().info("Metrics report failed: " + e);
				}
			}
		}, 0, PING_INTERVAL * 1200);
		
		return true;
	}
	
	private void postPlugin() throws IOException {
		
		JsonObject report = new JsonObject();
		report.addProperty("guid", guid);
		report.addProperty("plugin_version", plugin.getDescription().getVersion());
		
		// The killpoint.metrics.url property replaces the host, and the name is URL-encoded into
		// the path, so a name "Kill Point" posts to /plugin/Kill+Point.
		URL url = new URL(System.getProperty("killpoint.metrics.url", BASE_URL) +
				String.format(REPORT_URL, URLEncoder.encode(plugin.getName(), "UTF-8")));
		
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setDoOutput(true);
		
		try(OutputStream out = connection.getOutputStream()) {
			
			out.write(report.toString().getBytes("UTF-8"));
		}
		
		if(connection.getResponseCode() != 200)
			throw new IOException("the server answered " + connection.getResponseCode());
	}
}
