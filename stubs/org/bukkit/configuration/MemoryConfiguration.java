// Stand-in for the Bukkit API (not Bukkit's code): only what TpaDeluxe calls, so the plug-in runs without a Spigot server.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Values in nested maps, reached by dotted paths; an absent path falls back to the defaults. */
public class MemoryConfiguration implements Configuration {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    protected Configuration defaults;

    public MemoryConfiguration() {
    }

    private Object own(String path) {
        Object node = map;
        for (String key : path.split("\\.", -1)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @Override
    public Object get(String path) {
        Object v = own(path);
        return v == null && defaults != null ? defaults.get(path) : v;
    }

    /** Any scalar (or list) as text; null when absent here and in the defaults. */
    @Override
    public String getString(String path) {
        Object v = get(path);
        return v == null || v instanceof Map ? null : v.toString();
    }

    /** The element texts; the defaults' list when this holds none there; an empty list otherwise. */
    @Override
    public List<String> getStringList(String path) {
        Object v = own(path);
        if (!(v instanceof List) && defaults != null) {
            v = defaults.get(path);
        }
        List<String> out = new ArrayList<>();
        if (v instanceof List) {
            for (Object o : (List<?>) v) {
                if (o != null) {
                    out.add(o.toString());
                }
            }
        }
        return out;
    }

    /** A null value removes the path. */
    @Override
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.", -1);
        Map<String, Object> node = map;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = node.get(keys[i]);
            if (!(next instanceof Map)) {
                if (value == null) {
                    return;
                }
                next = new LinkedHashMap<String, Object>();
                node.put(keys[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], value);
        }
    }

    @Override
    public void setDefaults(Configuration defaults) {
        this.defaults = defaults;
    }
}
