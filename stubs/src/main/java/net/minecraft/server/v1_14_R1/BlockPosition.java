// Compile-only stand-in for the v1_14_R1 server's block position; the stand-in server runs as v1_16_R3.
package net.minecraft.server.v1_14_R1;

public class BlockPosition {
    /**
     * Drops the coordinates in this stub; the server's position keeps them.
     */
    public BlockPosition(int x, int y, int z) {
    }
}
