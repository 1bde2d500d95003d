// Stand-in for the 1.16 server's World: the handle behind a CraftWorld; holds the tile entities of
// blocks that have one (spawners here).
package net.minecraft.server.v1_16_R3;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;

public class World {
    private final CraftWorld world;
    private final Map<BlockPosition, TileEntity> tileEntities = new HashMap<>();

    public World(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() {
        return world;
    }

    /** The tile entity of a spawner block (made when first asked, kept while the block stays a spawner), else null. */
    public TileEntity getTileEntity(BlockPosition pos) {
        // Only spawner blocks get a tile entity in this stub; the server's world returns the one
        // held for any block that has it.
        if (world.getBlockAt(pos.getX(), pos.getY(), pos.getZ()).getType() != Material.SPAWNER) {
            tileEntities.remove(pos);
            return null;
        }
        return tileEntities.computeIfAbsent(pos, TileEntity::new);
    }
}
