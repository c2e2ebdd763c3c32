// Stand-in for the Bukkit API (not Bukkit's code): only what TpaDeluxe calls, so the plug-in runs without a Spigot server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/** plugin.yml: name, version, main and the commands (each a map of its keys: usage, aliases, ...). */
public final class PluginDescriptionFile {
    private final String name, version, main;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName;
        this.version = pluginVersion;
        this.main = mainClass;
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Object o = new Yaml(new SafeConstructor(new LoaderOptions())).load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        Map<?, ?> map = o instanceof Map ? (Map<?, ?>) o : Collections.emptyMap();
        // A missing name, version or main becomes the text "null" here, where Bukkit's
        // PluginDescriptionFile rejects the file with an InvalidDescriptionException.
        this.name = String.valueOf(map.get("name"));
        this.version = String.valueOf(map.get("version"));
        this.main = String.valueOf(map.get("main"));
        Object cmds = map.get("commands");
        if (cmds instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) cmds).entrySet()) {
                commands.put(String.valueOf(e.getKey()), e.getValue() instanceof Map
                        ? (Map<String, Object>) e.getValue() : new LinkedHashMap<String, Object>());
            }
        }
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
}
