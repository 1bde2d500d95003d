// Stand-in for WorldEdit's RegionSelector: a player's selection, which may still be incomplete.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.IncompleteRegionException;

public interface RegionSelector {

    boolean isDefined();

    Region getRegion() throws IncompleteRegionException;
}
