// Stand-in for the author's library ConfigReader: a YAML file read into a Bukkit YamlConfiguration; values missing from it
// are filled with their defaults and written back by save() with a header and a comment above each commented key.
package net.Quarilor.CMILib.FileHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class ConfigReader {

    private final File file;
    private final YamlConfiguration config = new YamlConfiguration();
    private final Map<String, List<String>> comments = new LinkedHashMap<>();
    private List<String> header = new ArrayList<>();
    private String prefix = "";

    /** Creates the file (and its folders) when missing; a file that is not valid YAML throws. */
    public ConfigReader(File file) throws IOException, InvalidConfigurationException {
        this.file = file;
        if (!file.exists()) {
            if (file.getParentFile() != null)
                file.getParentFile().mkdirs();
            file.createNewFile();
        }
        config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public YamlConfiguration getC() {
        return config;
    }

    /** Later paths given to get, set and addComment are read under "command.<cmdName>.info.". */
    public void setP(String cmdName) {
        prefix = "command." + cmdName + ".info.";
    }

    public void resetP() {
        prefix = "";
    }

    private String path(String path) {
        return prefix + path;
    }

    public void header(List<String> lines) {
        header = new ArrayList<>(lines);
    }

    /** Each call adds lines to the comment written above the key. */
    public void addComment(String path, String... lines) {
        List<String> list = comments.computeIfAbsent(path(path), k -> new ArrayList<>());
        for (String line : lines)
            Collections.addAll(list, line.split("\n", -1));
    }

    public void set(String path, Object value) {
        path = path(path);
        if (value != null && value == config.get(path))
            return;
        config.set(path, value);
    }

    private <T> T fill(String path, T def) {
        config.set(path, def);
        return def;
    }

    public String get(String path, String def) {
        path = path(path);
        Object v = config.get(path);
        if (v != null && !(v instanceof ConfigurationSection) && !(v instanceof List))
            return String.valueOf(v);
        return fill(path, def);
    }

    public Boolean get(String path, Boolean def) {
        path = path(path);
        Object v = config.get(path);
        if (v instanceof Boolean)
            return (Boolean) v;
        if (v instanceof String && (((String) v).equalsIgnoreCase("true") || ((String) v).equalsIgnoreCase("false")))
            return Boolean.valueOf((String) v);
        return fill(path, def);
    }

    public Integer get(String path, Integer def) {
        path = path(path);
        Object v = config.get(path);
        if (v instanceof Number)
            return ((Number) v).intValue();
        if (v instanceof String) {
            try {
                return Integer.valueOf(((String) v).trim());
            } catch (NumberFormatException e) {
            }
        }
        return fill(path, def);
    }

    public Double get(String path, Double def) {
        path = path(path);
        Object v = config.get(path);
        if (v instanceof Number)
            return ((Number) v).doubleValue();
        if (v instanceof String) {
            try {
                return Double.valueOf(((String) v).trim());
            } catch (NumberFormatException e) {
            }
        }
        return fill(path, def);
    }

    public List<String> get(String path, List<String> def) {
        path = path(path);
        Object v = config.get(path);
        if (v instanceof List) {
            List<String> list = new ArrayList<>();
            for (Object o : (List<?>) v)
                list.add(String.valueOf(o));
            return list;
        }
        return fill(path, def == null ? null : new ArrayList<>(def));
    }

    /** Writes the header, then every key of the configuration, each commented key preceded by its "# " lines. */
    public void save() {
        StringBuilder out = new StringBuilder();
        for (String line : header)
            out.append(commentLine("", line));
        if (!header.isEmpty())
            out.append('\n');
        write(out, config, "", "");
        try {
            if (file.getParentFile() != null)
                file.getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String commentLine(String indent, String line) {
        return line.isEmpty() ? indent + "#\n" : indent + "# " + line + "\n";
    }

    private void write(StringBuilder out, ConfigurationSection section, String parent, String indent) {
        Yaml yaml = yaml();
        for (String key : section.getKeys(false)) {
            String full = parent.isEmpty() ? key : parent + "." + key;
            List<String> lines = comments.get(full);
            if (lines != null) {
                for (String line : lines)
                    out.append(commentLine(indent, line));
            }
            Object value = section.get(key);
            if (value instanceof ConfigurationSection) {
                ConfigurationSection child = (ConfigurationSection) value;
                String name = yaml.dump(key).trim();
                if (child.getKeys(false).isEmpty()) {
                    out.append(indent).append(name).append(": {}\n");
                } else {
                    out.append(indent).append(name).append(":\n");
                    write(out, child, full, indent + "  ");
                }
            } else {
                String dumped = yaml.dump(Collections.singletonMap(key, value));
                if (dumped.endsWith("\n"))
                    dumped = dumped.substring(0, dumped.length() - 1);
                for (String line : dumped.split("\n", -1))
                    out.append(indent).append(line).append('\n');
            }
        }
    }

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        options.setIndicatorIndent(2);
        options.setIndentWithIndicator(true);
        options.setSplitLines(false);
        options.setAllowUnicode(true);
        return new Yaml(options);
    }
}
