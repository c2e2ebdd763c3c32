// Stand-in for the Bukkit API (not Bukkit's code): only what TpaDeluxe calls, so the plug-in runs without a Spigot server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.StandinServer;

/** Only the stand-in server creates plug-ins: it hands over server, description, folder and logger while the subclass is built. */
public abstract class JavaPlugin implements Plugin {
    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final Logger logger;
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private FileConfiguration config;

    public JavaPlugin() {
        Object[] init = StandinServer.PLUGIN_INIT.get();
        if (init == null) {
            throw new IllegalStateException("a JavaPlugin is created by the stand-in server (StandinServer.enable())");
        }
        server = (Server) init[0];
        description = (PluginDescriptionFile) init[1];
        dataFolder = (File) init[2];
        logger = (Logger) init[3];
        for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
            PluginCommand c = new PluginCommand(e.getKey(), this);
            Object usage = e.getValue().get("usage");
            c.setUsage(usage == null ? null : usage.toString());
            commands.put(e.getKey().toLowerCase(), c);
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override public String getName() { return description.getName(); }
    @Override public final PluginDescriptionFile getDescription() { return description; }
    @Override public Logger getLogger() { return logger; }
    public final Server getServer() { return server; }
    public final File getDataFolder() { return dataFolder; }

    /** A command of plugin.yml, whatever its case; null if plugin.yml has none of that name. */
    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** From the plug-in's jar (the classpath); null when absent. */
    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** config.yml of the plug-in's folder, with the jar's config.yml as defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream in = getResource("config.yml");
        if (in != null) {
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                config.setDefaults(YamlConfiguration.loadConfiguration(reader));
            } catch (java.io.IOException ignored) {
                // closing failed: the defaults are read already
            }
        }
    }

    public void saveConfig() {
        File file = new File(dataFolder, "config.yml");
        try {
            getConfig().save(file);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Could not save config to " + file + ": " + e);
        }
    }
}
