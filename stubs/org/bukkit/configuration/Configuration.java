// Stand-in for the Bukkit API (not Bukkit's code): only what TpaDeluxe calls, so the plug-in runs without a Spigot server.
package org.bukkit.configuration;

import java.util.List;

public interface Configuration {
    Object get(String path);
    String getString(String path);
    List<String> getStringList(String path);
    void set(String path, Object value);
    void setDefaults(Configuration defaults);
}
