// Stand-in for Bukkit's MemorySection: a configuration section held in a map; dotted paths walk into
// child sections; values missing here fall back to the root's defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final ConfigurationSection parent;
    private final String path;
    private final String fullPath;

    /** The root section: only a Configuration may call this. */
    protected MemorySection() {
        if (!(this instanceof Configuration))
            throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
        this.root = (Configuration) this;
        this.parent = null;
        this.path = "";
        this.fullPath = "";
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        this.parent = parent;
        this.path = path;
        this.root = parent.getRoot();
        this.fullPath = createPath(parent, path);
    }

    private char separator() {
        return root.options().pathSeparator();
    }

    private String[] split(String path) {
        return path.split(Pattern.quote(String.valueOf(separator())), -1);
    }

    /** The full path of key under section, from the root. */
    public static String createPath(ConfigurationSection section, String key) {
        String prefix = section.getCurrentPath();
        if (prefix == null || prefix.isEmpty())
            return key == null ? "" : key;
        if (key == null || key.isEmpty())
            return prefix;
        return prefix + section.getRoot().options().pathSeparator() + key;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> result = new LinkedHashSet<>();
        if (root.options().copyDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null)
                result.addAll(defaults.getKeys(deep));
        }
        collect(this, "", deep, result, null);
        return result;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (root.options().copyDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null)
                result.putAll(defaults.getValues(deep));
        }
        collect(this, "", deep, null, result);
        return result;
    }

    private void collect(MemorySection section, String prefix, boolean deep, Set<String> keys, Map<String, Object> values) {
        for (Map.Entry<String, Object> e : section.map.entrySet()) {
            String key = prefix + e.getKey();
            if (keys != null)
                keys.add(key);
            if (values != null)
                values.put(key, e.getValue());
            if (deep && e.getValue() instanceof MemorySection)
                collect((MemorySection) e.getValue(), key + separator(), true, keys, values);
        }
    }

    @Override public boolean contains(String path) { return contains(path, false); }
    @Override public boolean contains(String path, boolean ignoreDefault) { return (ignoreDefault ? get(path, null) : get(path)) != null; }

    @Override
    public boolean isSet(String path) {
        return root.options().copyDefaults() ? contains(path) : get(path, null) != null;
    }

    @Override public String getCurrentPath() { return fullPath; }
    @Override public String getName() { return path; }
    @Override public Configuration getRoot() { return root; }
    @Override public ConfigurationSection getParent() { return parent; }

    @Override
    public void addDefault(String path, Object value) {
        root.addDefault(createPath(this, path), value);
    }

    @Override
    public ConfigurationSection getDefaultSection() {
        Configuration defaults = root.getDefaults();
        if (defaults != null && defaults.isConfigurationSection(getCurrentPath()))
            return defaults.getConfigurationSection(getCurrentPath());
        return null;
    }

    protected Object getDefault(String path) {
        Configuration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(createPath(this, path));
    }

    @Override public Object get(String path) { return get(path, getDefault(path)); }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty())
            return this;
        String[] keys = split(path);
        MemorySection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof MemorySection))
                return def;
            section = (MemorySection) child;
        }
        Object result = section.map.get(keys[keys.length - 1]);
        return result == null ? def : result;
    }

    @Override
    public void set(String path, Object value) {
        // An empty path is not rejected here: it splits to one empty key, so the value is stored
        // under "" in this section, while Bukkit's set throws IllegalArgumentException for an
        // empty path.
        String[] keys = split(path);
        MemorySection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof MemorySection)) {
                if (value == null)
                    return;
                child = new MemorySection(section, keys[i]);
                section.map.put(keys[i], child);
            }
            section = (MemorySection) child;
        }
        String key = keys[keys.length - 1];
        if (value == null)
            section.map.remove(key);
        else
            section.map.put(key, value);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        // An empty path is not rejected here and makes a child section under the key "", while
        // Bukkit's createSection throws for an empty path.
        String[] keys = split(path);
        MemorySection section = this;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof MemorySection)) {
                child = new MemorySection(section, keys[i]);
                section.map.put(keys[i], child);
            }
            section = (MemorySection) child;
        }
        MemorySection result = new MemorySection(section, keys[keys.length - 1]);
        section.map.put(keys[keys.length - 1], result);
        return result;
    }

    @Override
    public ConfigurationSection createSection(String path, Map<?, ?> map) {
        ConfigurationSection section = createSection(path);
        for (Map.Entry<?, ?> e : map.entrySet()) {
            if (e.getValue() instanceof Map)
                section.createSection(e.getKey().toString(), (Map<?, ?>) e.getValue());
            else
                section.set(e.getKey().toString(), e.getValue());
        }
        return section;
    }

    @Override
    public String getString(String path) {
        Object def = getDefault(path);
        return getString(path, def != null ? def.toString() : null);
    }

    @Override
    public String getString(String path, String def) {
        Object val = get(path, def);
        return val != null ? val.toString() : def;
    }

    @Override public boolean isString(String path) { return get(path) instanceof String; }

    @Override
    public int getInt(String path) {
        Object def = getDefault(path);
        return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    @Override
    public int getInt(String path, int def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).intValue() : def;
    }

    @Override public boolean isInt(String path) { return get(path) instanceof Integer; }

    @Override
    public boolean getBoolean(String path) {
        Object def = getDefault(path);
        return getBoolean(path, def instanceof Boolean ? (Boolean) def : false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object val = get(path, def);
        return val instanceof Boolean ? (Boolean) val : def;
    }

    @Override public boolean isBoolean(String path) { return get(path) instanceof Boolean; }

    @Override
    public double getDouble(String path) {
        Object def = getDefault(path);
        return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0);
    }

    @Override
    public double getDouble(String path, double def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).doubleValue() : def;
    }

    @Override public boolean isDouble(String path) { return get(path) instanceof Double; }

    @Override
    public long getLong(String path) {
        Object def = getDefault(path);
        return getLong(path, def instanceof Number ? ((Number) def).longValue() : 0);
    }

    @Override
    public long getLong(String path, long def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).longValue() : def;
    }

    @Override public boolean isLong(String path) { return get(path) instanceof Long; }

    @Override
    public List<?> getList(String path) {
        Object def = getDefault(path);
        return getList(path, def instanceof List ? (List<?>) def : null);
    }

    @Override
    public List<?> getList(String path, List<?> def) {
        Object val = get(path, def);
        return val instanceof List ? (List<?>) val : def;
    }

    @Override public boolean isList(String path) { return get(path) instanceof List; }

    /** Strings, numbers, booleans and characters of the list, as text; an empty list when there is none. */
    @Override
    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null)
            for (Object o : list)
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character)
                    result.add(String.valueOf(o));
        return result;
    }

    @Override
    public List<Integer> getIntegerList(String path) {
        List<Integer> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null)
            for (Object o : list) {
                // Characters in the list are skipped here, while Bukkit's getIntegerList adds each
                // one as its char code.
                if (o instanceof Number)
                    result.add(((Number) o).intValue());
                else if (o instanceof String)
                    try {
                        result.add(Integer.valueOf(((String) o).trim()));
                    } catch (NumberFormatException ignored) {
                    }
            }
        return result;
    }

    @Override
    public List<Double> getDoubleList(String path) {
        List<Double> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null)
            for (Object o : list) {
                // Characters in the list are skipped here, while Bukkit's getDoubleList adds each
                // one as its char code, as a double.
                if (o instanceof Number)
                    result.add(((Number) o).doubleValue());
                else if (o instanceof String)
                    try {
                        result.add(Double.valueOf(((String) o).trim()));
                    } catch (NumberFormatException ignored) {
                    }
            }
        return result;
    }

    @Override
    public List<Map<?, ?>> getMapList(String path) {
        List<Map<?, ?>> result = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null)
            for (Object o : list)
                if (o instanceof Map)
                    result.add((Map<?, ?>) o);
        return result;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object val = get(path, null);
        if (val != null)
            return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
        val = get(path, getDefault(path));
        return val instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + getCurrentPath() + "', root='" + (root == null ? null : root.getClass().getSimpleName()) + "']";
    }
}
