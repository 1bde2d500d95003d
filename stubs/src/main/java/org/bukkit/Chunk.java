// Stand-in for Bukkit's Chunk: a 16x16 column of the world (interface; the server implements it).
package org.bukkit;

import org.bukkit.block.Block;

public interface Chunk {
    int getX();
    int getZ();
    World getWorld();
    Block getBlock(int x, int y, int z);
}
