// Stand-in for WorldEdit 7's BlockVector2: an immutable integer X/Z column position.
package com.sk89q.worldedit.math;

public final class BlockVector2 {

    private final int x;
    private final int z;

    private BlockVector2(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public static BlockVector2 at(int x, int z) {
        return new BlockVector2(x, z);
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockVector2 v && v.x == x && v.z == z;
    }

    @Override
    public int hashCode() {
        return x * 31 + z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + z + ")";
    }
}
