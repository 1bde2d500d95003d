// Compile-only stand-in for the 1.17+ server's block entity; the stand-in server runs as v1_16_R3.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.NBTTagCompound;

public class TileEntity {
    public NBTTagCompound Z_() {
        return null;
    }
}
