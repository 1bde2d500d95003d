// Stand-in for WorldEdit's BukkitWorld: WorldEdit's view of a Bukkit world; equal when the names match.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.world.World;

public class BukkitWorld implements World {

    private final org.bukkit.World world;

    public BukkitWorld(org.bukkit.World world) {
        this.world = world;
    }

    public org.bukkit.World getWorld() {
        return world;
    }

    @Override
    public String getName() {
        return world.getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof World w && w.getName().equals(getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
