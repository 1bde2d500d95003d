// Stand-in for GriefPrevention's plugin class: loads the claims from its data folder
// (plugins/GriefPreventionData/ClaimData) into the data store when enabled.
package me.ryanhamshire.GriefPrevention;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class GriefPrevention extends JavaPlugin {

    public static GriefPrevention instance;

    public DataStore dataStore;

    public GriefPrevention() {
    }

    /**
     * Unlike the real plugin, this sets up only instance and dataStore: no config, listeners or
     * commands.
     */
    @Override
    public void onEnable() {
        instance = this;
        // GriefPrevention keeps its data beside its plugin folder, in GriefPreventionData.
        File dataFolder = new File(getDataFolder().getParentFile(), "GriefPreventionData");
        dataStore = new DataStore(new File(dataFolder, "ClaimData"));
        getLogger().info("Loaded " + dataStore.getClaims().size() + " claims");
    }
}
