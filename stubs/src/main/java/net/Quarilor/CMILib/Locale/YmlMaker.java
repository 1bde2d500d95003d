// Stand-in for the author's library YmlMaker: one YAML file in a plugin's data folder.
package net.Quarilor.CMILib.Locale;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class YmlMaker {

    private final File file;

    public YmlMaker(Plugin plugin, String fileName) {
        this.file = new File(plugin.getDataFolder(), fileName);
    }

    /** The file's contents, or an empty configuration when the file does not exist. */
    public YamlConfiguration getConfig() {
        if (!file.isFile())
            return new YamlConfiguration();
        return YamlConfiguration.loadConfiguration(file);
    }
}
