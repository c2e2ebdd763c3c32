// Stand-in Spigot server (not Spigot's code): runs TpaDeluxe without a Minecraft server.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Sync tasks run in tick() (ticks counted here); async tasks each on a daemon thread. */
final class StandinScheduler implements BukkitScheduler {
    private final StandinServer server;
    private final Map<Integer, Task> tasks = new TreeMap<>();
    private int nextId = 1;
    private long tick;
    private int asyncRunning;

    private static final class Task {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long next;
        volatile boolean cancelled;

        Task(int id, Plugin plugin, Runnable runnable, long next, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    StandinScheduler(StandinServer server) {
        this.server = server;
    }

    /** First run after delay ticks counted from now (0 or 1: the next tick); a period below 1 counts as 1. */
    @Override
    public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        Task t = new Task(nextId++, plugin, task, tick + Math.max(1, delay), Math.max(1, period));
        tasks.put(t.id, t);
        return t.id;
    }

    @Override
    public synchronized void cancelTask(int taskId) {
        Task t = tasks.remove(taskId);
        if (t != null) {
            t.cancelled = true;
        }
    }

    synchronized void cancelAll() {
        for (Task t : tasks.values()) {
            t.cancelled = true;
        }
        tasks.clear();
    }

    void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            tick++;
            for (Task t : tasks.values()) {
                if (t.next <= tick) {
                    due.add(t);
                }
            }
        }
        for (Task t : due) {
            if (t.cancelled) {
                continue;
            }
            t.next += t.period;
            try {
                t.runnable.run();
            } catch (Throwable e) {
                server.print("Task #" + t.id + " for " + t.plugin.getName() + " generated an exception: " + StandinServer.describe(e), null);
            }
        }
    }

    @Override
    public BukkitTask runTaskAsynchronously(final Plugin plugin, final Runnable task) {
        final int id;
        synchronized (this) {
            id = nextId++;
            asyncRunning++;
        }
        // Each async task gets a new daemon thread of its own, where Spigot runs them on a shared
        // thread pool.
        Thread thread = new Thread(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                server.print("Async task #" + id + " for " + plugin.getName() + " generated an exception: " + StandinServer.describe(e), null);
            } finally {
                synchronized (StandinScheduler.this) {
                    asyncRunning--;
                    StandinScheduler.this.notifyAll();
                }
            }
        }, "standin-async-" + id);
        thread.setDaemon(true);
        thread.start();
        return () -> id;
    }

    synchronized void awaitAsync() {
        while (asyncRunning > 0) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
