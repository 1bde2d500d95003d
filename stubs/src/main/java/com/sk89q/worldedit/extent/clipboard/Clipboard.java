// Stand-in for WorldEdit's Clipboard: the copied region and the origin it was copied relative to.
package com.sk89q.worldedit.extent.clipboard;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;

/**
 * Does not extend Extent here, unlike WorldEdit's Clipboard.
 */
public interface Clipboard {

    Region getRegion();

    BlockVector3 getOrigin();
}
