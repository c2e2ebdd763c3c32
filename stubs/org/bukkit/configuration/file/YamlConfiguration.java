// Stand-in for the Bukkit API (not Bukkit's code): only what TpaDeluxe calls, so the plug-in runs without a Spigot server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

/** YAML through SnakeYAML: block style, indent 2, unicode kept. */
public class YamlConfiguration extends FileConfiguration {

    public YamlConfiguration() {
    }

    private static Yaml yaml() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        o.setIndent(2);
        o.setAllowUnicode(true);
        o.setSplitLines(false);
        return new Yaml(new SafeConstructor(new LoaderOptions()), new Representer(o), o);
    }

    @Override
    public String saveToString() {
        Map<String, Object> out = map;
        if (options().copyDefaults() && defaults instanceof YamlConfiguration) {
            out = merge(new LinkedHashMap<String, Object>(), ((YamlConfiguration) defaults).map);
            merge(out, map);
        }
        return out.isEmpty() ? "" : yaml().dump(out);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object old = into.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
            } else if (e.getValue() instanceof Map) {
                into.put(e.getKey(), merge(new LinkedHashMap<String, Object>(), (Map<String, Object>) e.getValue()));
            } else {
                into.put(e.getKey(), e.getValue());
            }
        }
        return into;
    }

    /** Keys as text, maps kept in order. */
    private static Object normalize(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                m.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            }
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<?>) o) {
                l.add(normalize(x));
            }
            return l;
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static YamlConfiguration of(Object loaded) {
        YamlConfiguration c = new YamlConfiguration();
        // A document whose top level is not a map gives an empty configuration silently here,
        // whereas Bukkit rejects it as invalid and logs the failure.
        if (loaded instanceof Map) {
            c.map.putAll((Map<String, Object>) normalize(loaded));
        }
        return c;
    }

    /** A missing file gives an empty configuration; so does an unreadable one (with a console line). */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.isFile()) {
            return new YamlConfiguration();
        }
        try {
            // Comments in the file are dropped on load, unlike Spigot's YamlConfiguration, which
            // keeps them for a later save.
            return of(yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException | RuntimeException e) {
            if (Bukkit.getServer() != null) {
                Bukkit.getConsoleSender().sendMessage("Cannot load " + file + ": " + e);
            }
            return new YamlConfiguration();
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        try {
            return of(yaml().load(reader));
        } catch (RuntimeException e) {
            return new YamlConfiguration();
        }
    }
}
