// Stand-in for WorldEdit's Extent: something that holds blocks (here only a world), the holder of a WorldEdit Location.
package com.sk89q.worldedit.extent;

/**
 * Declares nothing here, unlike WorldEdit's Extent, which reads and writes blocks.
 */
public interface Extent {
}
