// Stand-in for WorldGuard's Bukkit plugin class: on enable it sets up the platform, whose regions
// are read from <data folder>/worlds/<world>/regions.yml.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.WorldGuard;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        // Only installs the platform; WorldGuard's plugin also loads its configuration and
        // registers listeners.
        WorldGuard.getInstance().setPlatform(new BukkitWorldGuardPlatform(getDataFolder()));
    }
}
