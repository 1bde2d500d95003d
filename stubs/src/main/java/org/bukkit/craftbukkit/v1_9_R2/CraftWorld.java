// Compile-only stand-in for the v1_9_R2 server's world class; the stand-in server runs as v1_16_R3.
package org.bukkit.craftbukkit.v1_9_R2;

import net.minecraft.server.v1_9_R2.TileEntity;

public class CraftWorld {
    public TileEntity getTileEntityAt(int x, int y, int z) {
        // Always null here, whereas the server looks up the tile entity at those coordinates.
        return null;
    }
}
