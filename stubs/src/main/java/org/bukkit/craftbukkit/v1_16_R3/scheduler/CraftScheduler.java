// Stand-in for CraftBukkit's CraftScheduler: tasks with ids, run by heartbeat() one server tick at a time.
// Async tasks run in the tick too. A task made during a tick runs at the earliest in the next one; a delay
// of 0 or 1 means the next tick.
package org.bukkit.craftbukkit.v1_16_R3.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final Map<Integer, CraftTask> tasks = new LinkedHashMap<>();
    private int ids = 0;
    private long currentTick = 0;

    private class CraftTask implements BukkitTask {
        final int id;
        final Plugin owner;
        final Runnable task;
        final boolean sync;
        final long period;
        long nextRun;
        boolean cancelled;

        CraftTask(Plugin owner, Runnable task, boolean sync, long delay, long period) {
            this.id = ++ids;
            this.owner = owner;
            this.task = task;
            this.sync = sync;
            this.period = period;
            this.nextRun = currentTick + delay;
        }

        @Override public int getTaskId() { return id; }
        @Override public Plugin getOwner() { return owner; }
        @Override public boolean isSync() { return sync; }
        @Override public boolean isCancelled() { return cancelled; }
        @Override public void cancel() { cancelTask(id); }
    }

    /** delay below 0 counts as 0; period 0 as 1, below 0 as no repeat. */
    private CraftTask add(Plugin plugin, Runnable task, boolean sync, long delay, long period) {
        if (plugin == null)
            throw new IllegalArgumentException("Plugin cannot be null");
        if (task == null)
            throw new IllegalArgumentException("Task cannot be null");
        if (!plugin.isEnabled())
            throw new IllegalStateException("Plugin attempted to register task while disabled");
        CraftTask t = new CraftTask(plugin, task, sync, Math.max(0, delay), period == 0 ? 1 : period < 0 ? -1 : period);
        tasks.put(t.id, t);
        return t;
    }

    /** One server tick: runs the tasks due, made before this tick began, in due order then id order. */
    public void heartbeat() {
        // The tick only advances by one per call here, whereas CraftBukkit's heartbeat is given
        // the server's tick number.
        currentTick++;
        List<CraftTask> due = new ArrayList<>();
        for (CraftTask t : tasks.values())
            if (t.nextRun <= currentTick)
                due.add(t);
        due.sort(Comparator.comparingLong((CraftTask t) -> t.nextRun).thenComparingInt(t -> t.id));
        for (CraftTask t : due) {
            if (t.cancelled || !tasks.containsKey(t.id))
                continue;
            if (t.period > 0)
                t.nextRun = currentTick + t.period;
            else
                tasks.remove(t.id);
            try {
                t.task.run();
            } catch (Throwable ex) {
                // Failures go to System.err here, whereas CraftBukkit logs them as warnings
                // through the plugin's logger.
                System.err.println("Task #" + t.id + " for " + t.owner.getName() + " generated an exception");
                ex.printStackTrace();
            }
        }
    }

    public long getCurrentTick() { return currentTick; }

    @Override public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return add(plugin, task, true, delay, -1).id; }
    @Override public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) { return scheduleSyncDelayedTask(plugin, task, 0); }
    @Override public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, true, delay, period).id; }
    @Override public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) { return add(plugin, task, false, delay, -1).id; }
    @Override public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task) { return scheduleAsyncDelayedTask(plugin, task, 0); }
    @Override public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, false, delay, period).id; }

    @Override
    public void cancelTask(int taskId) {
        CraftTask t = tasks.remove(taskId);
        if (t != null)
            t.cancelled = true;
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        for (CraftTask t : new ArrayList<>(tasks.values()))
            if (t.owner == plugin)
                cancelTask(t.id);
    }

    @Override public boolean isQueued(int taskId) { return tasks.containsKey(taskId); }
    @Override public BukkitTask runTask(Plugin plugin, Runnable task) { return add(plugin, task, true, 0, -1); }
    @Override public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return add(plugin, task, false, 0, -1); }
    @Override public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(plugin, task, true, delay, -1); }
    @Override public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return add(plugin, task, false, delay, -1); }
    @Override public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, true, delay, period); }
    @Override public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, false, delay, period); }
}
