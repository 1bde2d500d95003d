// Stand-in for FurnitureLib's plugin class: loads the projects and placed objects from
// plugins/FurnitureLib/projects.yml when enabled.
package de.Ste3et_C0st.FurnitureLib.main;

import de.Ste3et_C0st.FurnitureLib.Crafting.Project;
import de.Ste3et_C0st.FurnitureLib.Utilitis.LocationUtil;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class FurnitureLib extends JavaPlugin {

    private static FurnitureLib instance;
    private final LocationUtil locationUtil = new LocationUtil();
    private final FurnitureManager furnitureManager = new FurnitureManager();

    public FurnitureLib() {
        instance = this;
    }

    @Override
    public void onEnable() {
        // Both lists come from one YAML file here, whereas FurnitureLib keeps placed objects in
        // its database.
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "projects.yml"));

        ConfigurationSection projects = yml.getConfigurationSection("projects");
        if (projects != null) {
            for (String id : projects.getKeys(false))
                furnitureManager.getProjects().add(new Project(id, projects.getConfigurationSection(id)));
        }

        ConfigurationSection objects = yml.getConfigurationSection("objects");
        if (objects != null) {
            for (String key : objects.getKeys(false)) {
                ConfigurationSection o = objects.getConfigurationSection(key);
                Location start = new Location(Bukkit.getWorld(o.getString("world", "world")), o.getInt("x"), o.getInt("y"), o.getInt("z"));
                Type.SQLAction action = Type.SQLAction.valueOf(o.getString("action", "NOTHING").toUpperCase());
                furnitureManager.getObjectList().add(new ObjectID(start, action));
            }
        }
    }

    public static FurnitureLib getInstance() {
        return instance;
    }

    /** The minor version of the running server, read from its package (v1_16_R3 gives 16). */
    public static int getVersionInt() {
        String pkg = Bukkit.getServer().getClass().getPackage().getName();
        return Integer.parseInt(pkg.substring(pkg.lastIndexOf('.') + 1).split("_")[1]);
    }

    public LocationUtil getLocationUtil() {
        return locationUtil;
    }

    public FurnitureManager getFurnitureManager() {
        return furnitureManager;
    }
}
