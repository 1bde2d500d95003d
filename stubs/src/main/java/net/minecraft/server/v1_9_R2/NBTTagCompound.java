// Compile-only stand-in for the v1_9_R2 server's NBT compound; the stand-in server runs as v1_16_R3.
package net.minecraft.server.v1_9_R2;

public class NBTTagCompound {
    /**
     * Always false here, and getShort always 0; the server's compound reads the keys it has
     * stored.
     */
    public boolean hasKey(String key) {
        return false;
    }

    public short getShort(String key) {
        return 0;
    }
}
