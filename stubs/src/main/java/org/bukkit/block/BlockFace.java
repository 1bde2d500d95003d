// Stand-in for Bukkit's BlockFace: the face directions with their block offsets.
package org.bukkit.block;

import org.bukkit.util.Vector;

public enum BlockFace {
    NORTH(0, 0, -1), EAST(1, 0, 0), SOUTH(0, 0, 1), WEST(-1, 0, 0), UP(0, 1, 0), DOWN(0, -1, 0),
    /**
     * Lacks Bukkit's sixteen-point faces such as NORTH_NORTH_EAST or WEST_SOUTH_WEST, so valueOf
     * on those names throws here.
     */
    NORTH_EAST(NORTH, EAST), NORTH_WEST(NORTH, WEST), SOUTH_EAST(SOUTH, EAST), SOUTH_WEST(SOUTH, WEST), SELF(0, 0, 0);

    private final int modX, modY, modZ;

    BlockFace(int modX, int modY, int modZ) {
        this.modX = modX;
        this.modY = modY;
        this.modZ = modZ;
    }

    BlockFace(BlockFace a, BlockFace b) {
        this(a.modX + b.modX, a.modY + b.modY, a.modZ + b.modZ);
    }

    public int getModX() { return modX; }
    public int getModY() { return modY; }
    public int getModZ() { return modZ; }

    public Vector getDirection() {
        Vector v = new Vector(modX, modY, modZ);
        return modX != 0 || modY != 0 || modZ != 0 ? v.normalize() : v;
    }

    public BlockFace getOppositeFace() {
        for (BlockFace f : values())
            if (f.modX == -modX && f.modY == -modY && f.modZ == -modZ)
                return f;
        return SELF;
    }
}
