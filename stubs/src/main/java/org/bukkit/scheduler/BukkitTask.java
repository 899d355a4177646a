// Stand-in for the Minecraft server: a task that the server's ticks run until it is cancelled.
package org.bukkit.scheduler;

public class BukkitTask {

    private final Runnable task;
    private final long period;
    private long ticksLeft;
    private boolean cancelled;

    BukkitTask(Runnable task, long delay, long period) {
        this.task = task;
        this.period = period;
        this.ticksLeft = Math.max(delay, 1);
    }

    public void cancel() {
        cancelled = true;
    }

    /** Counts one tick, runs the task when it is due; false once the task is over. */
    public boolean tick() {
        if (!cancelled && --ticksLeft == 0) {
            task.run();
            ticksLeft = period;
        }
        return !cancelled;
    }
}
