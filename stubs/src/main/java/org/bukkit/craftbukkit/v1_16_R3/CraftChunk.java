// Stand-in for CraftBukkit's CraftChunk: chunk (x, z) of a CraftWorld, 16x16 blocks.
package org.bukkit.craftbukkit.v1_16_R3;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;

public class CraftChunk implements Chunk {
    private final CraftWorld world;
    private final int x, z;

    public CraftChunk(CraftWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    @Override public int getX() { return x; }
    @Override public int getZ() { return z; }
    @Override public World getWorld() { return world; }
    @Override public Block getBlock(int x, int y, int z) { return world.getBlockAt((this.x << 4) | (x & 15), y, (this.z << 4) | (z & 15)); }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftChunk && ((CraftChunk) o).world == world && ((CraftChunk) o).x == x && ((CraftChunk) o).z == z;
    }

    @Override
    public int hashCode() { return x * 31 + z; }

    @Override
    public String toString() { return "CraftChunk{x=" + x + "z=" + z + "}"; }
}
