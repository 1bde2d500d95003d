// Stand-in for PlotSquared's Bukkit plugin class: loads the plots from plots.yml in its data folder
// and listens to player moves to post the enter-plot event.
package com.plotsquared.bukkit;

import com.plotsquared.bukkit.listener.PlayerEventListener;
import com.plotsquared.core.PlotSquared;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitPlatform extends JavaPlugin {

    public BukkitPlatform() {
    }

    @Override
    public void onEnable() {
        PlotSquared plotSquared = new PlotSquared(new File(getDataFolder(), "plots.yml"));
        getServer().getPluginManager().registerEvents(new PlayerEventListener(plotSquared), this);
        getLogger().info("Loaded " + plotSquared.getPlots().size() + " plots");
    }
}
