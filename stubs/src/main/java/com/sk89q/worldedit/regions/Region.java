// Stand-in for WorldEdit's Region: a selected volume with inclusive minimum and maximum blocks.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

public interface Region {

    BlockVector3 getMinimumPoint();

    BlockVector3 getMaximumPoint();

    /** The world of the region, or null when it has none. */
    World getWorld();
}
