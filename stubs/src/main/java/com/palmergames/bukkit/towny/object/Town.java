// Stand-in for Towny's Town: a name and the names of its enemy towns.
package com.palmergames.bukkit.towny.object;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Town {

    private final String name;
    private final Set<String> enemies = new HashSet<>();

    public Town(String name, List<String> enemies) {
	this.name = name;
	for (String one : enemies)
	    this.enemies.add(one.toLowerCase());
    }

    public boolean hasEnemy(Town town) {
	return town != null && enemies.contains(town.name.toLowerCase());
    }
}
