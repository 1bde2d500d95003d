// Compile-only stand-in for the 1.17+ server's world; the stand-in server runs as v1_16_R3.
package net.minecraft.server.level;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.entity.TileEntity;

public class WorldServer {
    /**
     * This is always null here; the real world returns the block entity at that position.
     */
    public TileEntity getTileEntity(BlockPosition position) {
        return null;
    }
}
