// Stand-in for WorldEdit's AbstractRegion: holds the region's world.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.world.World;

public abstract class AbstractRegion implements Region {

    protected World world;

    public AbstractRegion(World world) {
        this.world = world;
    }

    @Override
    public World getWorld() {
        return world;
    }
}
