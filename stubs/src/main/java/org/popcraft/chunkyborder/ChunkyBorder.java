// Stand-in for the ChunkyBorder plugin: reads the border of each world from
// plugins/ChunkyBorder/borders.yml (<world>: shape, centerX, centerZ, radiusX, radiusZ) when enabled.
package org.popcraft.chunkyborder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ChunkyBorder extends JavaPlugin {

    private final Map<String, BorderData> borders = new HashMap<>();

    @Override
    public void onEnable() {
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "borders.yml"));
        for (String world : yml.getKeys(false)) {
            ConfigurationSection b = yml.getConfigurationSection(world);
            if (b == null)
                continue;
            double radiusX = b.getDouble("radiusX");
            borders.put(world, new BorderData(b.getString("shape", "square"), b.getDouble("centerX"), b.getDouble("centerZ"),
                    radiusX, b.getDouble("radiusZ", radiusX)));
        }
    }

    /** Borders keyed by world name. */
    public Map<String, BorderData> getBorders() {
        return borders;
    }
}
