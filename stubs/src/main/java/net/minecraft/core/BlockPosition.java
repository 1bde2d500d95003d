// Compile-only stand-in for the 1.17+ server's block position; the stand-in server runs as v1_16_R3.
package net.minecraft.core;

public class BlockPosition {
    /**
     * The coordinates are ignored here; the real class keeps them.
     */
    public BlockPosition(int x, int y, int z) {
    }
}
