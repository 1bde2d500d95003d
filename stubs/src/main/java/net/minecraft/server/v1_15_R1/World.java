// Compile-only stand-in for the v1_15_R1 server's world; the stand-in server runs as v1_16_R3.
package net.minecraft.server.v1_15_R1;

public class World {
    /**
     * Always null in this stub; the server's world returns the tile entity at that position, if
     * there is one.
     */
    public TileEntity getTileEntity(BlockPosition position) {
        return null;
    }
}
