// Stand-in for Bukkit's YamlConfiguration: a FileConfiguration in YAML, read and written with SnakeYAML;
// nested maps become sections; leading '#' lines are the header.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {
    protected static final String COMMENT_PREFIX = "# ";

    private Yaml yaml() {
        DumperOptions dumper = new DumperOptions();
        dumper.setIndent(options().indent());
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumper.setAllowUnicode(true);
        dumper.setSplitLines(false);
        LoaderOptions loader = new LoaderOptions();
        loader.setMaxAliasesForCollections(Integer.MAX_VALUE);
        return new Yaml(new SafeConstructor(loader), new Representer(dumper), dumper, loader);
    }

    @Override
    public String saveToString() {
        String dump = yaml().dump(plain(this));
        if (dump.equals("{}\n"))
            dump = "";
        return buildHeader() + dump;
    }

    /** Sections as plain maps (their values with defaults when copyDefaults is on), lists element by element. */
    private static Object plain(Object value) {
        if (value instanceof ConfigurationSection) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((ConfigurationSection) value).getValues(false).entrySet())
                out.put(e.getKey(), plain(e.getValue()));
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) value)
                out.add(plain(o));
            return out;
        }
        if (value instanceof Map) {
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
                out.put(e.getKey(), plain(e.getValue()));
            return out;
        }
        return value;
    }

    private String buildHeader() {
        // copyHeader is ignored in this stub; in Bukkit, when it is on and the defaults are a
        // FileConfiguration with a header, that header is written instead.
        String header = options().header();
        if (header == null || header.isEmpty())
            return "";
        StringBuilder builder = new StringBuilder();
        for (String line : header.split("\r?\n", -1))
            builder.append(line.isEmpty() ? "#" : COMMENT_PREFIX + line).append('\n');
        return builder.append('\n').toString();
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        Object input;
        try {
            input = yaml().load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        if (input != null && !(input instanceof Map))
            throw new InvalidConfigurationException("Top level is not a Map.");
        String header = parseHeader(contents);
        if (!header.isEmpty())
            options().header(header);
        map.clear();
        if (input != null)
            convertMapsToSections((Map<?, ?>) input, this);
    }

    protected void convertMapsToSections(Map<?, ?> input, ConfigurationSection section) {
        for (Map.Entry<?, ?> e : input.entrySet()) {
            String key = String.valueOf(e.getKey());
            if (e.getValue() instanceof Map)
                convertMapsToSections((Map<?, ?>) e.getValue(), section.createSection(key));
            else
                section.set(key, e.getValue());
        }
    }

    /** The '#' lines at the very top, without the '#' and one space after it. */
    protected String parseHeader(String input) {
        List<String> lines = new ArrayList<>();
        for (String line : input.split("\r?\n")) {
            if (!line.startsWith("#"))
                break;
            String text = line.substring(1);
            lines.add(text.startsWith(" ") ? text.substring(1) : text);
        }
        return String.join("\n", lines);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ignored) {
        } catch (IOException | InvalidConfigurationException ex) {
            log("Cannot load " + file, ex);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException ex) {
            log("Cannot load configuration from stream", ex);
        }
        return config;
    }

    private static void log(String msg, Exception ex) {
        if (Bukkit.getServer() != null)
            Bukkit.getLogger().log(Level.SEVERE, msg, ex);
        else
            java.util.logging.Logger.getLogger("YamlConfiguration").log(Level.SEVERE, msg, ex);
    }
}
