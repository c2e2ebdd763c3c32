// Stand-in Spigot server (not Spigot's code): runs TpaDeluxe without a Minecraft server.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The stand-in server (see shared/HOST.md): one plug-in (plugin.yml from the classpath), worlds world, world_nether and
 * world_the_end, 20 ticks a second driven by tick(). Each output line goes to {@code out} and to {@link #lines()}.
 * <p>API for tests:
 * <ul>
 * <li>{@code new StandinServer(File folder, PrintStream outOrNull, boolean withPlaceholderApi)}; becomes Bukkit's server.
 * The plug-in's folder is folder/plugins/NAME.</li>
 * <li>{@code Plugin enable()}: creates plugin.yml's main class and calls onEnable; {@code void disable()}: onDisable.</li>
 * <li>{@code StandinPlayer join(name, op)} (PlayerJoinEvent; world 0 64 0), {@code quit(name)}, {@code grant(name, node)},
 * {@code move(name, x, y, z, worldOrNull)}.</li>
 * <li>{@code command(sender, "/tpa bob")}: runs a plugin.yml command (any case); usage when it answers false.</li>
 * <li>{@code tick(n)}: n ticks at once; {@code awaitAsync()}: waits for runTaskAsynchronously tasks.</li>
 * <li>{@code callEvent(event)}; {@code damage(name, cause)} and {@code hit(attacker, victim)} fire the damage events, print
 * a line and return whether cancelled (an attacker or victim that is no online player is a mob of that EntityType).</li>
 * <li>{@code getConsoleSender()}, {@code lines()}, {@link StandinPlayer#received()}.</li>
 * </ul>
 */
public final class StandinServer implements Server {
    /** {server, description, data folder, logger} while the plug-in's class is being constructed (read by JavaPlugin). */
    public static final ThreadLocal<Object[]> PLUGIN_INIT = new ThreadLocal<>();

    private final File folder;
    private final PrintStream out;
    private final List<String> lines = new ArrayList<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<StandinPlayer> online = new CopyOnWriteArrayList<>();
    private final Map<String, Set<String>> grants = new ConcurrentHashMap<>();
    private final StandinScheduler scheduler = new StandinScheduler(this);
    private final StandinPluginManager pluginManager = new StandinPluginManager(this);
    private final StandinConsoleSender console = new StandinConsoleSender(this);
    private final Plugin placeholderApi;
    private volatile JavaPlugin plugin;
    private volatile boolean enabled;

    public StandinServer(File folder, PrintStream out, boolean withPlaceholderApi) {
        this.folder = folder;
        this.out = out;
        for (String w : new String[] {"world", "world_nether", "world_the_end"}) {
            worlds.put(w, new StandinWorld(w));
        }
        placeholderApi = !withPlaceholderApi ? null : new Plugin() {
            private final PluginDescriptionFile d = new PluginDescriptionFile("PlaceholderAPI", "2.11.6", "me.clip.placeholderapi.PlaceholderAPIPlugin");
            private final Logger log = logger("PlaceholderAPI");
            @Override public String getName() { return d.getName(); }
            @Override public PluginDescriptionFile getDescription() { return d; }
            @Override public Logger getLogger() { return log; }
        };
        Bukkit.setServer(this);
    }

    // ---- output

    /** One output line: to out and lines(), and to the player's list when given. */
    void print(String line, List<String> player) {
        synchronized (lines) {
            lines.add(line);
            if (player != null) {
                player.add(line);
            }
            if (out != null) {
                out.println(line);
                out.flush();
            }
        }
    }

    /** Every line printed so far (a copy). */
    public List<String> lines() {
        synchronized (lines) {
            return new ArrayList<>(lines);
        }
    }

    static String describe(Throwable t) {
        StackTraceElement[] st = t.getStackTrace();
        return t + (st.length > 0 ? " at " + st[0] : "");
    }

    /** A logger printing "[NAME] TEXT" as one line. */
    Logger logger(final String name) {
        Logger log = Logger.getAnonymousLogger();
        log.setUseParentHandlers(false);
        log.addHandler(new Handler() {
            private final SimpleFormatter format = new SimpleFormatter();
            @Override public void publish(LogRecord r) {
                print("[" + name + "] " + format.formatMessage(r) + (r.getThrown() == null ? "" : " " + describe(r.getThrown())), null);
            }
            @Override public void flush() { }
            @Override public void close() { }
        });
        return log;
    }

    // ---- the plug-in

    public Plugin enable() {
        if (plugin != null) {
            throw new IllegalStateException("the plug-in is loaded already");
        }
        ClassLoader loader = StandinServer.class.getClassLoader();
        PluginDescriptionFile d;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("no plugin.yml on the classpath");
            }
            d = new PluginDescriptionFile(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read plugin.yml", e);
        }
        Bukkit.setServer(this);
        PLUGIN_INIT.set(new Object[] {this, d, new File(new File(folder, "plugins"), d.getName()), logger(d.getName())});
        try {
            plugin = Class.forName(d.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            print("Could not load " + d.getName() + ": " + describe(e), null);
            throw new IllegalStateException("cannot create " + d.getMain(), e);
        } finally {
            PLUGIN_INIT.remove();
        }
        try {
            plugin.onEnable();
            enabled = true;
        } catch (RuntimeException | LinkageError e) {
            print("Error occurred while enabling " + d.getName() + ": " + describe(e), null);
            throw new IllegalStateException("onEnable failed", e);
        }
        return plugin;
    }

    public void disable() {
        JavaPlugin p = plugin;
        if (p == null || !enabled) {
            return;
        }
        enabled = false;
        try {
            p.onDisable();
        } catch (RuntimeException | LinkageError e) {
            print("Error occurred while disabling " + p.getName() + ": " + describe(e), null);
        }
        scheduler.cancelAll();
        pluginManager.clear();
    }

    Plugin plugin(String name) {
        JavaPlugin p = plugin;
        if (p != null && p.getName().equalsIgnoreCase(name)) {
            return p;
        }
        return placeholderApi != null && placeholderApi.getName().equalsIgnoreCase(name) ? placeholderApi : null;
    }

    // ---- commands

    /** "/tpa bob" or "tpa bob" typed by the sender. */
    public void command(CommandSender sender, String line) {
        String s = line.trim();
        String[] words = (s.startsWith("/") ? s.substring(1).trim() : s).split(" +");
        String label = words[0];
        PluginCommand command = findCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable t) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            print("Unhandled exception executing command '" + label + "' in plugin " + plugin.getName() + ": " + describe(t), null);
        }
    }

    /** The plugin.yml command of that name, whatever its case (JavaPlugin.getCommand); null when none or disabled. */
    private PluginCommand findCommand(String label) {
        JavaPlugin p = plugin;
        return p == null || !enabled ? null : p.getCommand(label);
    }

    // ---- players

    StandinPlayer player(String name) {
        Player p = getPlayerExact(name);
        if (p == null) {
            throw new IllegalArgumentException("no online player " + name);
        }
        return (StandinPlayer) p;
    }

    public StandinPlayer join(String name, boolean op) {
        if (getPlayerExact(name) != null) {
            throw new IllegalArgumentException(name + " is online already");
        }
        StandinPlayer p = new StandinPlayer(this, name, op, new Location(getWorld("world"), 0, 64, 0));
        online.add(p);
        callEvent(new PlayerJoinEvent(p));
        return p;
    }

    public void quit(String name) {
        StandinPlayer p = player(name);
        p.quit();
        online.remove(p);
    }

    /** The node holds for that name from now on (also after a rejoin). */
    public void grant(String name, String node) {
        grants.computeIfAbsent(name.toLowerCase(), k -> ConcurrentHashMap.newKeySet()).add(node);
    }

    boolean granted(String name, String node) {
        Set<String> nodes = grants.get(name.toLowerCase());
        return nodes != null && nodes.contains(node);
    }

    /** Walks there (no output); a null world keeps the player's world. */
    public void move(String name, double x, double y, double z, String worldOrNull) {
        StandinPlayer p = player(name);
        World w = worldOrNull == null ? p.getWorld() : getWorld(worldOrNull);
        if (w == null) {
            throw new IllegalArgumentException("no world " + worldOrNull);
        }
        Location l = p.getLocation();
        p.place(new Location(w, x, y, z, l.getYaw(), l.getPitch()));
    }

    // ---- ticks, events

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
        }
    }

    public void awaitAsync() {
        scheduler.awaitAsync();
    }

    public void callEvent(Event event) {
        pluginManager.callEvent(event);
    }

    public boolean damage(String name, DamageCause cause) {
        StandinPlayer p = player(name);
        EntityDamageEvent e = new EntityDamageEvent(p, cause);
        callEvent(e);
        print("damage " + p.getName() + " " + cause.name() + (e.isCancelled() ? " cancelled" : " taken"), null);
        return e.isCancelled();
    }

    public boolean hit(String attacker, String victim) {
        Player a = getPlayerExact(attacker), v = getPlayerExact(victim);
        if (a == null && v == null) {
            throw new IllegalArgumentException("no online player " + attacker + " or " + victim);
        }
        Entity damager = a != null ? a : mob(attacker, v);
        Entity damagee = v != null ? v : mob(victim, a);
        EntityDamageByEntityEvent e = new EntityDamageByEntityEvent(damager, damagee, DamageCause.ENTITY_ATTACK);
        callEvent(e);
        print("hit " + damager.getName() + " " + damagee.getName() + (e.isCancelled() ? " cancelled" : " taken"), null);
        return e.isCancelled();
    }

    /** A mob of that EntityType name, a block away from the player. */
    private static Entity mob(String type, Player near) {
        EntityType t;
        try {
            t = EntityType.valueOf(type.toUpperCase());
        } catch (IllegalArgumentException e) {
            t = EntityType.PLAYER;
        }
        if (t == EntityType.PLAYER) {
            throw new IllegalArgumentException("no online player or mob type " + type);
        }
        Location l = near.getLocation();
        return new StandinEntity(t, t.name(), java.util.UUID.randomUUID(), new Location(l.getWorld(), l.getX() + 1, l.getY(), l.getZ()));
    }

    // ---- Server

    @Override public String getVersion() { return "3771-Spigot-a1b2c3 (MC: 1.19.4)"; }
    @Override public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(new ArrayList<>(online)); }
    @Override public World getWorld(String name) { return worlds.get(name.toLowerCase()); }
    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public BukkitScheduler getScheduler() { return scheduler; }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }

    /** That online name (case ignored), else the first online player whose name starts with it. */
    @Override
    public Player getPlayer(String name) {
        Player p = getPlayerExact(name);
        if (p == null) {
            for (StandinPlayer q : online) {
                if (q.getName().toLowerCase().startsWith(name.toLowerCase())) {
                    return q;
                }
            }
        }
        return p;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (StandinPlayer q : online) {
            if (q.getName().equalsIgnoreCase(name)) {
                return q;
            }
        }
        return null;
    }
}
