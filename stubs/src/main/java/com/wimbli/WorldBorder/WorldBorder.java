// Stand-in for the WorldBorder plugin: reads each world's border from its config.yml
// (round-border, worlds.<world>: x, z, radiusX, radiusZ, shape-round) when enabled.
package com.wimbli.WorldBorder;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldBorder extends JavaPlugin {

    public static WorldBorder plugin;
    private final Map<String, BorderData> borders = new HashMap<>();

    @Override
    public void onEnable() {
        plugin = this;
        // The global shape defaults to square when the file does not name it.
        if (!getConfig().contains("round-border"))
            getConfig().set("round-border", false);

        ConfigurationSection worlds = getConfig().getConfigurationSection("worlds");
        if (worlds == null)
            return;
        for (String world : worlds.getKeys(false)) {
            ConfigurationSection w = worlds.getConfigurationSection(world);
            int radiusX = w.getInt("radiusX");
            Boolean round = w.contains("shape-round") ? w.getBoolean("shape-round") : null;
            borders.put(world, new BorderData(w.getDouble("x"), w.getDouble("z"), radiusX, w.getInt("radiusZ", radiusX), round));
        }
    }

    /** The border of that world, or null when it has none. */
    public BorderData getWorldBorder(String worldName) {
        return borders.get(worldName);
    }
}
