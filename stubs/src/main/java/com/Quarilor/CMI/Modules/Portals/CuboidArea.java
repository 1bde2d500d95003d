// Stand-in for CMI's cuboid area: two block corners sorted into the low and the high one.
package com.Quarilor.CMI.Modules.Portals;

import org.bukkit.Location;

public class CuboidArea {

    private final Location lowLoc;
    private final Location highLoc;

    public CuboidArea(Location a, Location b) {
	lowLoc = new Location(a.getWorld(), Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()),
	    Math.min(a.getBlockZ(), b.getBlockZ()));
	highLoc = new Location(a.getWorld(), Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()),
	    Math.max(a.getBlockZ(), b.getBlockZ()));
    }

    public Location getLowLoc() {
	return lowLoc;
    }

    public Location getHighLoc() {
	return highLoc;
    }
}
