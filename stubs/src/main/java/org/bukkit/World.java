// Stand-in for Bukkit's World (interface; the server's CraftWorld implements it).
package org.bukkit;

import java.util.List;
import java.util.UUID;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Lacks Bukkit's spawnEntity, dropItem, getEntities and more, so calls to those won't compile
 * here.
 */
public interface World {
    String getName();
    UUID getUID();
    Block getBlockAt(int x, int y, int z);
    Block getBlockAt(Location location);
    Chunk getChunkAt(int x, int z);
    Chunk getChunkAt(Location location);
    Chunk getChunkAt(Block block);
    int getMinHeight();
    int getMaxHeight();
    int getHighestBlockYAt(int x, int z);
    Location getSpawnLocation();
    List<Player> getPlayers();
    void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra);
    <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra, T data);
}
