package me.IxdeVel.KillPoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.IxdeVel.KillPoint.Information.Errors;
import me.IxdeVel.KillPoint.Information.Messages;
import me.IxdeVel.KillPoint.Information.TextMenus;
import me.IxdeVel.KillPoint.Managers.ConfigManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import web.WebStandIn;

public class KillPointTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Compared with log entries, which the handler formats as logger name, colon and message.
	 */
	private static final String UPDATE_AVAILABLE = "KillPoint: Update available. Run 'killpoint update' to perform an update.";
	private static final String NO_UPDATE = Messages.PREFIX + "No update available.";

	/**
	 * Replaced on every start; stop disables its plug-ins after each test.
	 */
	Server server;
	private HttpServer web;
	/**
	 * Entries read "logger: message", for example "Vault: Steve +1.0, balance 16.0".
	 */
	final List<String> log = new ArrayList<String>();
	/**
	 * console passes every permission check and steve fails every one.
	 */
	final Sender console = new Sender("CONSOLE", true);
	private final Sender steve = new Sender("Steve", false);

	private final Handler handler = new Handler() {

		public void publish(LogRecord record) { log.add(record.getLoggerName() + ": " + record.getMessage()); }

		public void flush() {
		}

		public void close() {
		}
	};

	// A player who keeps the messages he is sent
	static class Sender extends Player {

		final List<String> messages = new ArrayList<String>();
		private final boolean permitted;

		Sender(String name, boolean permitted) {

			super(name);
			this.permitted = permitted;
		}

		public void sendMessage(String message) { messages.add(message); }

		public boolean hasPermission(String permission) { return permitted; }
	}

	// BukkitDev and MCStats are the web stand-in over the test's folder "files"
	@Before
	public void listen() throws Exception {

		// On the root logger, so records from the plug-in's and Vault's loggers reach log.
		Logger.getLogger("").addHandler(handler);

		// Port 0 lets the system pick a free port, which the next two lines read back.
		web = WebStandIn.start(0, new File(folder.getRoot(), "files"));
		System.setProperty("killpoint.updater.url", "http://127.0.0.1:" + web.getAddress().getPort());
		System.setProperty("killpoint.metrics.url", "http://127.0.0.1:" + web.getAddress().getPort());
	}

	@After
	public void stop() {

		Logger.getLogger("").removeHandler(handler);
		// Disabling the plug-ins also stops their timers, since the stub scheduler runs a task
		// only while its plug-in is enabled.
		server.getPluginManager().disablePlugins();
		web.stop(0);
	}

	// Starts a server in the test's folder with KillPoint and, when asked, Vault, as the console does;
	// the plug-in's classes are loaded once, so the updater a start leaves is cleared as a new load would
	void start(boolean vault) throws Exception {

		// A second start in one test first disables the old server's plug-ins, so its metrics
		// timer stops reporting.
		if(server != null) server.getPluginManager().disablePlugins();

		KillPoint.updater = null;
		server = new Server(folder.getRoot());

		// Both plug-in files are the code-source locations of the KillPoint and Economy classes on
		// the test class path.
		File killPoint = new File(KillPoint.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File vaultPlugin = new File(Economy.class.getProtectionDomain().getCodeSource().getLocation().toURI());

		server.getPluginManager().loadPlugins(vault ? new File[] { killPoint, vaultPlugin } : new File[] { killPoint });
	}

	void writeConfig(String yaml) throws Exception {

		// Written before start, this replaces the configuration the plug-in would otherwise create
		// with defaults.
		File config = new File(folder.getRoot(), "plugins/KillPoint/config.yml");
		config.getParentFile().mkdirs();
		Files.write(config.toPath(), yaml.getBytes("UTF-8"));
	}

	private void offer(String name, String content, long modified) throws Exception {

		// WebStandIn lists jars from files/<projectIds>/, so this folder has to match the id the
		// plug-in asks for.
		File jar = new File(folder.getRoot(), "files/88787/" + name);
		jar.getParentFile().mkdirs();
		Files.write(jar.toPath(), content.getBytes("UTF-8"));
		// The modification time orders the listing oldest first, and Updater takes the last entry
		// as newest: 2000000 after 1000000 makes v1.0.1 the offer.
		jar.setLastModified(modified);
	}

	private String read(File file) throws Exception { return new String(Files.readAllBytes(file.toPath()), "UTF-8"); }

	List<String> run(Sender sender, String commandLine) {

		// Cleared first so the returned list holds only this command's replies; it is the live
		// list, which the next run clears again.
		sender.messages.clear();
		server.dispatchCommand(sender, commandLine);
		return sender.messages;
	}

	private void kill(Player killer, LivingEntity victim) {

		victim.setKiller(killer);
		// A null killer stands for a death with no killer.
		server.getPluginManager().callEvent(new EntityDeathEvent(victim));
	}

	@Test
	public void startsWithVault() throws Exception {

		start(true);

		assertTrue(KillPoint.getInstance().isEnabled());
		// The plug-in must use the economy the Vault stub registered, not a copy.
		assertSame(server.getServicesManager().getRegistration(Economy.class).getProvider(), KillPoint.getEconomy());
		// The first start writes the default configuration, whose player reward is 10.0.
		assertTrue(read(new File(folder.getRoot(), "plugins/KillPoint/config.yml")).contains("PlayerKill: 10.0"));
		assertTrue(new File(folder.getRoot(), "plugins/PluginMetrics/config.yml").isFile());
	}

	@Test
	public void startWithoutVaultDisablesThePlugin() throws Exception {

		start(false);

		assertTrue(log.contains("KillPoint: Economy link has failed. Please make sure that you have Vault, " +
				"and an economy plugin supported by Vault."));
		assertFalse(KillPoint.getInstance().isEnabled());
		assertEquals(Arrays.asList("Cannot execute command 'killpoint' in plugin KillPoint - plugin is disabled."),
				run(console, "killpoint"));

		// A disabled plug-in handles no deaths, so no message is sent.
		kill(steve, new Monster());
		assertTrue(steve.messages.isEmpty());
	}

	@Test
	public void killsArePaidWithTheirMessages() throws Exception {

		start(true);

		kill(steve, new Player("Alex"));
		kill(steve, new Monster());
		kill(steve, new LivingEntity());

		assertEquals(Arrays.asList(
				Messages.PREFIX + "You earned \u00a7a10.0\u00a7f for killing a player.",
				Messages.PREFIX + "You earned \u00a7a5.0\u00a7f for killing a hostile mob.",
				Messages.PREFIX + "You earned \u00a7a1.0\u00a7f for killing a peaceful mob."), steve.messages);
		// Steve's balance adds up over the three kills: 10.0 + 5.0 + 1.0 = 16.0, logged with the
		// last deposit.
		assertTrue(log.contains("Vault: Steve +1.0, balance 16.0"));
	}

	@Test
	public void noRewardForSuicideOrWithoutKiller() throws Exception {

		start(true);

		// Killing oneself and a death without a killer both pay nothing, so Vault logs no deposit.
		kill(steve, steve);
		kill(null, new Monster());

		assertTrue(steve.messages.isEmpty());
		assertFalse(log.toString().contains("Vault: "));
	}

	@Test
	public void refusedDepositIsLoggedAndEmptyMessageSendsNone() throws Exception {

		// The Vault stub refuses the negative player reward, and the empty hostile-mob message is
		// still paid but sends no text.
		writeConfig("KillPoint:\n  Rewards:\n    PlayerKill: -5.0\n    HostileMobKill: 5.0\n" +
				"  Messages:\n    PlayerKill: 'Paid'\n    HostileMobKill: ''\n");
		start(true);

		kill(steve, new Player("Alex"));
		kill(steve, new Monster());

		assertTrue(steve.messages.isEmpty());
		assertTrue(log.contains("KillPoint: " + Errors.FAILED_TRANSACTION));
		// Each start creates a new Vault stub with empty balances, so this is 0 + 5.0.
		assertTrue(log.contains("Vault: Steve +5.0, balance 5.0"));
	}

	@Test
	public void commandShowsMenus() throws Exception {

		start(true);

		assertEquals(Arrays.asList(TextMenus.GENERAL_HELP), run(console, "killpoint"));
		assertEquals(Arrays.asList(TextMenus.GENERAL_HELP), run(console, "killpoint help"));
		assertEquals(Arrays.asList(TextMenus.UPDATE_CHANGELOG), run(console, "killpoint changelog"));
		assertEquals(Arrays.asList(TextMenus.CHANGELOG_1_0_0), run(console, "killpoint changelog 1.0.0"));
	}

	@Test
	public void commandErrors() throws Exception {

		start(true);

		assertEquals(Arrays.asList(Errors.INVALID_VERSION), run(console, "killpoint changelog 2.0.0"));
		assertEquals(Arrays.asList(Errors.INVALID_SUBCOMMAND), run(console, "killpoint nothing"));
		assertEquals(Arrays.asList(Errors.NO_PERMISSION), run(steve, "killpoint help"));
	}

	@Test
	public void updateAvailableAtStartIsDownloaded() throws Exception {

		// The plug-in runs version 1.0.0, so only the newer v1.0.1 file counts as an update.
		offer("KillPoint v1.0.0.jar", "old", 1000000);
		offer("KillPoint v1.0.1.jar", "new", 2000000);
		start(true);

		assertTrue(log.contains(UPDATE_AVAILABLE));

		List<String> answer = run(console, "killpoint update");

		// The first reply is not checked; the notice about reloading comes second.
		assertEquals("Notice: You must reload the server for the update to take effect.", answer.get(1));
		// The update keeps the running jar's name, and its content is the offered "new".
		assertEquals("new", read(new File(server.getUpdateFolderFile(), KillPoint.getPluginFile().getName())));
		assertEquals(Arrays.asList(NO_UPDATE), run(console, "killpoint update"));
	}

	@Test
	public void noUpdateWithoutNewerFileOrService() throws Exception {

		start(true);
		// With no files offered the listing is empty, which Updater reports as no update.
		assertEquals(Arrays.asList(NO_UPDATE), run(console, "killpoint update"));

		// A file with the running version is found but needs no update, and no check error is
		// logged.
		offer("KillPoint v1.0.0.jar", "same", 1000000);
		KillPoint.getInstance().checkForUpdate(KillPoint.getInstance());
		assertEquals(Arrays.asList(NO_UPDATE), run(console, "killpoint update"));
		assertFalse(log.toString().contains("Could not check for updates"));

		// The test expects the listing request to this address to fail: the error is logged, and
		// the command still answers that no update is available.
		System.setProperty("killpoint.updater.url", "http://127.0.0.1:9");
		KillPoint.getInstance().checkForUpdate(KillPoint.getInstance());
		assertEquals(Arrays.asList(NO_UPDATE), run(console, "killpoint update"));
		assertTrue(log.toString().contains("Could not check for updates"));
	}

	@Test
	public void updateCheckFollowsTheConfig() throws Exception {

		offer("KillPoint v1.0.1.jar", "new", 1000000);
		// With checking turned off, the start announces nothing even though a newer file is
		// offered.
		writeConfig("Updates:\n  CheckForUpdates: false\n");
		start(true);

		assertFalse(log.contains(UPDATE_AVAILABLE));
		assertEquals(Arrays.asList(NO_UPDATE), run(console, "killpoint update"));

		// A configuration without Updates still checks, and the default CheckForUpdates: true is
		// written back to the file.
		writeConfig("KillPoint: {}\n");
		KillPoint.getInstance().checkForUpdate(KillPoint.getInstance());

		assertTrue(log.contains(UPDATE_AVAILABLE));
		assertTrue(YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "plugins/KillPoint/config.yml"))
				.getBoolean("Updates.CheckForUpdates"));

		// The change is made in memory, and only saveConfigs writes it to disk.
		ConfigManager.getDefaultConfigFile().getConfig().set("Updates.CheckForUpdates", false);
		ConfigManager.saveConfigs();

		assertFalse(YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "plugins/KillPoint/config.yml"))
				.getBoolean("Updates.CheckForUpdates"));
	}

	@Test
	public void metricsReportUnlessOptedOut() throws Exception {

		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// WebStandIn prints the reports it receives to standard output, so that output is captured
		// here.
		System.setOut(new PrintStream(printed, true));

		try {

			start(true);

			// Polls for at most 50 × 100 ms = 5 s; the timer's zero delay sends the first report
			// right after start.
			for(int i = 0; i < 50 && !printed.toString("UTF-8").contains("Report for KillPoint"); i++)
				Thread.sleep(100);
		}
		finally {

			// Restored even when start fails, so later tests print normally.
			System.setOut(out);
		}

		File config = new File(folder.getRoot(), "plugins/PluginMetrics/config.yml");
		String guid = YamlConfiguration.loadConfiguration(config).getString("guid");

		assertTrue(KillPoint.getInstance().isMetricsEnabled());
		// The JSON keeps the order Metrics added the fields: guid, then plugin_version.
		assertTrue(printed.toString("UTF-8").contains("Report for KillPoint: {\"guid\":\"" + guid +
				"\",\"plugin_version\":\"1.0.0\"}"));

		// Same guid with opt-out set, so the next start leaves metrics off.
		Files.write(config.toPath(), ("opt-out: true\nguid: " + guid + "\n").getBytes("UTF-8"));
		start(true);

		assertFalse(KillPoint.getInstance().isMetricsEnabled());
	}
}
