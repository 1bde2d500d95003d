// Stand-in for Towny's Resident: a player and the town listing them, if any.
package com.palmergames.bukkit.towny.object;

public class Resident {

    private final Town town;

    public Resident(Town town) {
	this.town = town;
    }

    public Town getTownOrNull() {
	return town;
    }
}
