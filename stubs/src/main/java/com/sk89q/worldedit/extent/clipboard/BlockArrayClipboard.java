// Stand-in for WorldEdit's BlockArrayClipboard: a copied region (no blocks kept) with its origin,
// which starts at the region's minimum point.
package com.sk89q.worldedit.extent.clipboard;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;

public class BlockArrayClipboard implements Clipboard {

    private final Region region;
    private BlockVector3 origin;

    /**
     * Keeps no block data, unlike WorldEdit's clipboard, which allocates storage for every block
     * of the region.
     */
    public BlockArrayClipboard(Region region) {
        this.region = region;
        this.origin = region.getMinimumPoint();
    }

    @Override
    public Region getRegion() {
        return region;
    }

    @Override
    public BlockVector3 getOrigin() {
        return origin;
    }

    public void setOrigin(BlockVector3 origin) {
        this.origin = origin;
    }
}
