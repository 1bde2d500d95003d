// Compile-only stand-in for the v1_16_R1 server's block entity; the stand-in server runs as v1_16_R3.
package net.minecraft.server.v1_16_R1;

public class TileEntity {
    /**
     * Always null in this stub; the server's tile entity returns a compound of its data.
     */
    public NBTTagCompound b() {
        return null;
    }
}
