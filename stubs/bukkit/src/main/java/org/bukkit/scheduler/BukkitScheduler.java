// Stand-in for Bukkit's scheduler: sync tasks run once the plug-ins are enabled, timers run in the
// background; a task runs only while its plug-in is enabled. A tick is 50 ms.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final List<TimerTask> syncTasks = new ArrayList<TimerTask>();
	private final Timer timer = new Timer(true);

	private static TimerTask whileEnabled(final Plugin plugin, final Runnable task) {

		return new TimerTask() {

			public void run() {

				if(plugin.isEnabled()) task.run();
			}
		};
	}

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task) { syncTasks.add(whileEnabled(plugin, task)); }

	public void runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {

		timer.schedule(whileEnabled(plugin, task), delay * 50, period * 50);
	}

	public void runSyncTasks() {

		List<TimerTask> tasks = new ArrayList<TimerTask>(syncTasks);
		syncTasks.clear();

		for(TimerTask task : tasks)
			task.run();
	}
}
