// Stand-in for Bukkit's ConfigurationSection: a YAML map read by dotted paths, set by top-level keys.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    protected final Map<?, ?> values;

    public ConfigurationSection(Map<?, ?> values) {
        this.values = values;
    }

    public Object get(String path) {
        Object o = values;
        for (String key : path.split("\\.")) o = o instanceof Map<?, ?> m ? m.get(key) : null;
        return o;
    }

    /**
     * The deep flag is ignored and only this level's keys are returned, unlike Bukkit, which with
     * true also lists nested paths.
     */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Object key : values.keySet()) keys.add(String.valueOf(key));
        return keys;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> m ? new ConfigurationSection(m) : null;
    }

    public String getString(String path) { return getString(path, null); }

    public String getString(String path, String def) {
        Object o = get(path);
        return o == null || o instanceof Map ? def : String.valueOf(o);
    }

    public int getInt(String path)                  { return getInt(path, 0); }
    public int getInt(String path, int def)         { return get(path) instanceof Number n ? n.intValue() : def; }
    public long getLong(String path, long def)      { return get(path) instanceof Number n ? n.longValue() : def; }
    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }

    @SuppressWarnings("unchecked")
    public void set(String key, Object value) {
        if (value instanceof Map<?, ?> m) {
            Map<String, Object> section = new LinkedHashMap<>();
            m.forEach((k, v) -> section.put(String.valueOf(k), v));
            value = section;
        }
        ((Map<Object, Object>) values).put(key, value);
    }

    public ConfigurationSection createSection(String key) {
        set(key, Map.of());
        return getConfigurationSection(key);
    }

    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        if (get(path) instanceof List<?> list) for (Object o : list) out.add(String.valueOf(o));
        return out;
    }
}
