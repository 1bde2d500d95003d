// Stand-in for Towny's TownBlock: one claimed chunk and the town owning it.
package com.palmergames.bukkit.towny.object;

public class TownBlock {

    private final Town town;

    public TownBlock(Town town) {
	this.town = town;
    }

    public Town getTownOrNull() {
	return town;
    }
}
