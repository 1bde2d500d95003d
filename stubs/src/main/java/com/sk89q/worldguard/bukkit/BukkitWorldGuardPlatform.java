// Stand-in for WorldGuard's Bukkit platform: regions from <data folder>/worlds, worlds from Bukkit.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.internal.platform.StringMatcher;
import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import java.io.File;

import org.bukkit.Bukkit;

public class BukkitWorldGuardPlatform implements WorldGuardPlatform {

    private final RegionContainer regionContainer;

    public BukkitWorldGuardPlatform(File dataFolder) {
        regionContainer = new RegionContainer(new File(dataFolder, "worlds"));
    }

    @Override
    public RegionContainer getRegionContainer() {
        return regionContainer;
    }

    @Override
    public StringMatcher getMatcher() {
        return name -> {
            org.bukkit.World world = Bukkit.getWorld(name);
            return world == null ? null : BukkitAdapter.adapt(world);
        };
    }
}
