// Stand-in for CraftBukkit's CraftWorld: the one world; blocks below y 64 are stone, the rest air, except
// the blocks set since (setType / the `setblock` action). Height range 0..255.
package org.bukkit.craftbukkit.v1_16_R3;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.v1_16_R3.PacketPlayOutWorldParticles;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class CraftWorld implements World {
    public static final int GROUND = 64;

    private final CraftServer server;
    private final String name;
    private final UUID uid;
    private final Map<Long, Material> changed = new HashMap<>();
    private final Map<Long, CraftChunk> chunks = new HashMap<>();
    private final net.minecraft.server.v1_16_R3.World handle;

    public CraftWorld(CraftServer server, String name) {
        this.server = server;
        this.name = name;
        // The UID is derived from the name, so one name always gives the same UID; CraftBukkit
        // reads it from the world's saved data, where a new world gets a random one.
        this.uid = UUID.nameUUIDFromBytes(("World:" + name).getBytes(StandardCharsets.UTF_8));
        this.handle = new net.minecraft.server.v1_16_R3.World(this);
    }

    public net.minecraft.server.v1_16_R3.World getHandle() { return handle; }

    private static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    public Material getType(int x, int y, int z) {
        if (y < getMinHeight() || y >= getMaxHeight())
            return Material.AIR;
        Material m = changed.get(key(x, y, z));
        if (m != null)
            return m;
        return y < GROUND ? Material.STONE : Material.AIR;
    }

    public void setType(int x, int y, int z, Material type) {
        if (y >= getMinHeight() && y < getMaxHeight())
            changed.put(key(x, y, z), type);
    }

    @Override public String getName() { return name; }
    @Override public UUID getUID() { return uid; }
    @Override public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }
    @Override public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
    @Override public Chunk getChunkAt(int x, int z) { return chunks.computeIfAbsent(((long) x << 32) | (z & 0xFFFFFFFFL), k -> new CraftChunk(this, x, z)); }
    @Override public Chunk getChunkAt(Location l) { return getChunkAt(l.getBlockX() >> 4, l.getBlockZ() >> 4); }
    @Override public Chunk getChunkAt(Block b) { return getChunkAt(b.getX() >> 4, b.getZ() >> 4); }
    @Override public int getMinHeight() { return 0; }
    @Override public int getMaxHeight() { return 256; }

    @Override
    public int getHighestBlockYAt(int x, int z) {
        for (int y = getMaxHeight() - 1; y > getMinHeight(); y--)
            if (!getType(x, y, z).isAir())
                return y;
        return getMinHeight();
    }

    /**
     * Always this fixed point, whereas CraftBukkit gives the world's stored spawn point.
     */
    @Override public Location getSpawnLocation() { return new Location(this, 0.5, GROUND, 0.5); }

    @Override
    public List<Player> getPlayers() {
        List<Player> out = new ArrayList<>();
        for (Player p : server.getOnlinePlayers())
            if (p.getWorld() == this)
                out.add(p);
        return out;
    }

    @Override
    public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        spawnParticle(particle, x, y, z, count, offsetX, offsetY, offsetZ, extra, null);
    }

    /** Sends the particle to every player in this world. */
    @Override
    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
        // Every player in this world gets the packet whatever the distance, while CraftBukkit
        // sends it only to players within range of the point.
        PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(CraftParticle.toNMS(particle, data), true, x, y, z,
            (float) offsetX, (float) offsetY, (float) offsetZ, (float) extra, count);
        for (Player p : getPlayers())
            ((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
    }

    @Override
    public String toString() { return "CraftWorld{name=" + name + "}"; }
}
