/*
 * Checks a file service for a project's newest file and, depending on the update type, downloads
 * it into the server's update folder. All the work happens in the constructor, and the outcome is
 * read back with getResult. The listing's last entry is taken as newest, its version is compared
 * with the running plug-in's, and a download goes to a .part file that is checked against the
 * listed MD5 before it is moved onto the target.
 */
package me.IxdeVel.KillPoint.Updater;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.bukkit.plugin.Plugin;

public class Updater {
	
	/**
	 * NO_VERSION_CHECK downloads the newest file without comparing versions; NO_DOWNLOAD compares
	 * but stops at UPDATE_AVAILABLE.
	 */
	public enum UpdateType { NO_VERSION_CHECK, NO_DOWNLOAD }
	
	/**
	 * FAIL_DBO means the listing could not be fetched or read; FAIL_DOWNLOAD covers a refused
	 * protocol, a read error or an MD5 mismatch.
	 */
	public enum UpdateResult { SUCCESS, NO_UPDATE, FAIL_DBO, FAIL_DOWNLOAD, UPDATE_AVAILABLE }
	
	private static final String HOST = "https://api.curseforge.com";
	private static final String QUERY = "/servermods/files?projectIds=";
	
	private UpdateResult result;
	
	public Updater(Plugin plugin, int id, File file, UpdateType type, boolean announce) {
		
		// The killpoint.updater.url system property replaces the service host for both the listing
		// and the protocol check.
		String host = System.getProperty("killpoint.updater.url", HOST);
		String name;
		String downloadUrl;
		String md5;
		
		try(Reader reader = new InputStreamReader(new URL(host + QUERY + id).openStream(), "UTF-8")) {
			
			JsonArray files = JsonParser.parseReader(reader).getAsJsonArray();
			
			if(files.size() == 0) {
				
				result = UpdateResult.NO_UPDATE;
				return;
			}
			
			// The newest file is the last in the list
			JsonObject latest = files.get(files.size() - 1).getAsJsonObject();
			
			// A missing field makes get return null and getAsString throw, which the catch below
			// turns into FAIL_DBO.
			name = latest.get("name").getAsString();
			downloadUrl = latest.get("downloadUrl").getAsString();
			md5 = latest.get("md5").getAsString();
		}
		catch (Exception e) {
			
			plugin.getLogger().warning("Could not check for updates: " + e);
			result = UpdateResult.FAIL_DBO;
			return;
		}
		
		// The version is the last word of the file's name: "KillPoint v1.0.1"
		String version = name.substring(name.lastIndexOf(' ') + 1).replaceFirst("^v", "");
		
		// Without a space in the name, lastIndexOf gives -1 and the whole name is taken. The test
		// is exact string equality, so any different version, an older one included, counts as an
		// update.
		if(type != UpdateType.NO_VERSION_CHECK && version.equals(plugin.getDescription().getVersion())) {
			
			result = UpdateResult.NO_UPDATE;
			return;
		}
		
		if(type == UpdateType.NO_DOWNLOAD) {
			
			result = UpdateResult.UPDATE_AVAILABLE;
			return;
		}
		
		// The download keeps the running jar's file name, placed in the server's update folder.
		File target = new File(plugin.getServer().getUpdateFolderFile(), file.getName());
		// Writing to a .part file keeps a partial or rejected download away from the target name.
		File part = new File(target.getPath() + ".part");
		target.getParentFile().mkdirs();
		
		// The file is only put in place when it came over HTTPS, or the protocol the service is set to,
		// and matches its MD5
		try {
			
			URL url = new URL(downloadUrl);
			
			if(!url.getProtocol().equals("https") && !url.getProtocol().equals(new URL(host).getProtocol()))
				throw new IOException("not served over HTTPS: " + downloadUrl);
			
			MessageDigest digest = MessageDigest.getInstance("MD5");
			
			try(InputStream in = new DigestInputStream(url.openStream(), digest)) {
				
				Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			
			// %032x pads the digest to 32 hex digits, so a hash starting with zero bytes still
			// matches; case is ignored.
			if(!String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5))
				throw new IOException("MD5 does not match");
			
			Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException | NoSuchAlgorithmException e) {
			
			part.delete();
			plugin.getLogger().warning("Could not download " + name + ": " + e);
			result = UpdateResult.FAIL_DOWNLOAD;
			return;
		}
		
		result = UpdateResult.SUCCESS;
		
		// announce only controls this log line; the result is SUCCESS either way.
		if(announce) plugin.getLogger().info("Downloaded " + name + " to " + target + ".");
	}
	
	public UpdateResult getResult() { return result; }
}
