package me.IxdeVel.KillPoint.Updater;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bukkit.plugin.Plugin;

public class Updater {
	
	public enum UpdateType { NO_VERSION_CHECK, NO_DOWNLOAD }
	
	public enum UpdateResult { SUCCESS, NO_UPDATE, FAIL_DBO, FAIL_DOWNLOAD, UPDATE_AVAILABLE }
	
	private static final String HOST = "https://api.curseforge.com";
	private static final String QUERY = "/servermods/files?projectIds=";
	
	private UpdateResult result;
	
	public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
		
		String name;
		String downloadUrl;
		
		try(Reader reader = new InputStreamReader(new URL(System.getProperty("killpoint.updater.url", HOST) +
				QUERY + id).openStream(), "UTF-8")) {
			
			JsonArray files = JsonParser.parseReader(reader).getAsJsonArray();
			
			if(files.size() == 0) {
				
				result = UpdateResult.NO_UPDATE;
				return;
			}
			
			// The newest file is the last in the list
			JsonObject latest = files.get(files.size() - 1).getAsJsonObject();
			
			name = latest.get("name").getAsString();
			downloadUrl = latest.get("downloadUrl").getAsString();
		}
		catch (Exception e) {
			
			plugin.getLogger().warning("Could not check for updates: " + e);
			result = UpdateResult.FAIL_DBO;
			return;
		}
		
		// The version is the last word of the file's name: "KillPoint v1.0.1"
		String version = name.substring(name.lastIndexOf(' ') + 1).replaceFirst("^v", "");
		
		if(type != UpdateType.NO_VERSION_CHECK && version.equals(plugin.getDescription().getVersion())) {
			
			result = UpdateResult.NO_UPDATE;
			return;
		}
		
		if(type == UpdateType.NO_DOWNLOAD) {
			
			result = UpdateResult.UPDATE_AVAILABLE;
			return;
		}
		
		File target = new File(plugin.getServer().getUpdateFolderFile(), file.getName());
		target.getParentFile().mkdirs();
		
		try(InputStream in = new URL(downloadUrl).openStream()) {
			
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e) {
			
			plugin.getLogger().warning("Could not download " + name + ": " + e);
			result = UpdateResult.FAIL_DOWNLOAD;
			return;
		}
		
		result = UpdateResult.SUCCESS;
		
		if(announce) plugin.getLogger().info("Downloaded " + name + " to " + target + ".");
	}
	
	public UpdateResult getResult() { return result; }
}
