// Stand-in for Bukkit's BukkitScheduler (interface; the server implements it). Delays and periods are in ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Lacks Bukkit's callSyncMethod, isCurrentlyRunning, getPendingTasks and the Consumer overloads of
 * runTask, so calls to those don't compile against this stub.
 */
public interface BukkitScheduler {
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task);
    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
    @Deprecated
    int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay);
    @Deprecated
    int scheduleAsyncDelayedTask(Plugin plugin, Runnable task);
    @Deprecated
    int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
    void cancelTask(int taskId);
    void cancelTasks(Plugin plugin);
    boolean isQueued(int taskId);
    BukkitTask runTask(Plugin plugin, Runnable task);
    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
    BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay);
    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
    BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period);
}
