// Stand-in for Towny's API entry point: answers from the towns the Towny stand-in has read.
package com.palmergames.bukkit.towny;

import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.TownBlock;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TownyAPI {

    private static final TownyAPI instance = new TownyAPI();

    public static TownyAPI getInstance() {
	return instance;
    }

    /**
     * The claimed town block of the chunk holding loc, or null for wilderness.
     */
    public TownBlock getTownBlock(Location loc) {
	if (Towny.getPlugin() == null || loc.getWorld() == null)
	    return null;
	return Towny.getPlugin().getTownBlock(loc.getWorld().getName(), loc.getBlockX() >> 4, loc.getBlockZ() >> 4);
    }

    public Resident getResident(Player player) {
	if (Towny.getPlugin() == null)
	    return null;
	// Never null once Towny is loaded; Towny's own API returns null for unknown players.
	return new Resident(Towny.getPlugin().getResidentTown(player.getName()));
    }
}
