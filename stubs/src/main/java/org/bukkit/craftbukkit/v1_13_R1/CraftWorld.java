// Compile-only stand-in for the v1_13_R1 server's world class; the stand-in server runs as v1_16_R3.
package org.bukkit.craftbukkit.v1_13_R1;

import net.minecraft.server.v1_13_R1.TileEntity;

public class CraftWorld {
    public TileEntity getTileEntityAt(int x, int y, int z) {
        return null;
    }
}
