// Compile-only stand-in for the 1.17+ server's NBT compound (1.17 names hasKey/getShort, 1.18 names b/g); the stand-in server runs as v1_16_R3.
package net.minecraft.nbt;

public class NBTTagCompound {
    /**
     * Every lookup here answers false or 0; the real compound reads its stored tags.
     */
    public boolean hasKey(String key) {
        return false;
    }

    public short getShort(String key) {
        return 0;
    }

    public boolean b(String key) {
        return false;
    }

    public short g(String key) {
        return 0;
    }
}
