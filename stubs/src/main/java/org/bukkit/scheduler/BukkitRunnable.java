// Stand-in for the Minecraft server: a task that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    /** Runs after delay ticks (the next tick for 0), then every period ticks. */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        BukkitTask task = new BukkitTask(this, delay, period);
        Bukkit.getServer().schedule(task);
        return task;
    }
}
