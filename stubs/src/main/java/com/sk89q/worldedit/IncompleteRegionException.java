// Stand-in for WorldEdit's IncompleteRegionException: thrown by RegionSelector.getRegion() while the selection is incomplete.
package com.sk89q.worldedit;

public class IncompleteRegionException extends WorldEditException {

    public IncompleteRegionException() {
        super("Make a region selection first.");
    }
}
