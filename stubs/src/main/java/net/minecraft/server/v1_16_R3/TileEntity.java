// Stand-in for the 1.16 server's TileEntity: a block's extra data; b() gives its NBT compound.
package net.minecraft.server.v1_16_R3;

public class TileEntity {
    private final BlockPosition position;
    private final NBTTagCompound tag = new NBTTagCompound();

    public TileEntity(BlockPosition position) {
        this.position = position;
    }

    public BlockPosition getPosition() {
        return position;
    }

    /**
     * Hands out the one held compound, so writes to it stay; the server's b() builds a fresh
     * compound on each call.
     */
    public NBTTagCompound b() {
        return tag;
    }
}
