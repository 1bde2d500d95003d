// Stand-in for Bukkit's PluginDescriptionFile: a plugin's plugin.yml (name, main, version, commands ...),
// read with SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public final class PluginDescriptionFile {
    private String name;
    private String main;
    private String version;
    private String description;
    private String website;
    private List<String> authors = new ArrayList<>();
    private List<String> depend = new ArrayList<>();
    private List<String> softDepend = new ArrayList<>();
    private Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        load(new Yaml(new SafeConstructor(new LoaderOptions())).load(stream));
    }

    public PluginDescriptionFile(Reader reader) throws InvalidDescriptionException {
        load(new Yaml(new SafeConstructor(new LoaderOptions())).load(reader));
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        this.name = pluginName.replace(' ', '_');
        this.version = pluginVersion;
        this.main = mainClass;
    }

    @SuppressWarnings("unchecked")
    private void load(Object yaml) throws InvalidDescriptionException {
        if (!(yaml instanceof Map))
            throw new InvalidDescriptionException("plugin.yml is not a map");
        Map<?, ?> map = (Map<?, ?>) yaml;
        // Only presence is checked here; Bukkit also rejects names with disallowed characters and
        // main classes in the org.bukkit package.
        if (map.get("name") == null || map.get("main") == null || map.get("version") == null)
            throw new InvalidDescriptionException("plugin.yml needs name, main and version");
        name = map.get("name").toString().replace(' ', '_');
        main = map.get("main").toString();
        version = map.get("version").toString();
        description = map.get("description") == null ? null : map.get("description").toString();
        website = map.get("website") == null ? null : map.get("website").toString();
        if (map.get("author") != null)
            authors.add(map.get("author").toString());
        authors.addAll(list(map.get("authors")));
        depend = list(map.get("depend"));
        softDepend = list(map.get("softdepend"));
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> cmd = new LinkedHashMap<>();
                if (e.getValue() instanceof Map)
                    for (Map.Entry<?, ?> f : ((Map<?, ?>) e.getValue()).entrySet())
                        cmd.put(f.getKey().toString(), f.getValue());
                commands.put(e.getKey().toString(), cmd);
            }
        }
    }

    /**
     * A single value becomes a one-item list here; Bukkit requires a list and turns spaces in
     * names into underscores.
     */
    private static List<String> list(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof Iterable)
            for (Object x : (Iterable<?>) o)
                out.add(String.valueOf(x));
        else if (o != null)
            out.add(o.toString());
        return out;
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getMain() { return main; }
    public String getDescription() { return description; }
    public String getWebsite() { return website; }
    public List<String> getAuthors() { return Collections.unmodifiableList(authors); }
    public List<String> getDepend() { return Collections.unmodifiableList(depend); }
    public List<String> getSoftDepend() { return Collections.unmodifiableList(softDepend); }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
    public String getFullName() { return name + " v" + version; }
}
