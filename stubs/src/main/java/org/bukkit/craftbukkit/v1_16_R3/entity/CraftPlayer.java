// Stand-in for CraftBukkit's CraftPlayer: a player of the stand-in server: name, offline-mode UUID, place
// and facing, inventory, permissions (from the server's `perm` grants); messages print as "[name] text";
// getHandle() is the server-side player whose connection keeps the packets sent to it.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.PacketPlayOutWorldParticles;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_16_R3.CraftParticle;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.BlockIterator;

public class CraftPlayer implements Player {
    public static final double EYE_HEIGHT = 1.62;

    private final CraftServer server;
    private final String name;
    private final UUID uuid;
    private final EntityPlayer handle;
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer();
    private Location location;
    private String displayName;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean online = true;

    public CraftPlayer(CraftServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.uuid = offlineUUID(name);
        this.location = location.clone();
        this.displayName = name;
        this.handle = new EntityPlayer(this);
    }

    /** The UUID an offline-mode server gives that name. */
    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public EntityPlayer getHandle() { return handle; }
    public void setOnline(boolean online) { this.online = online; }

    @Override public String getName() { return name; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public boolean isOnline() { return online; }
    @Override public Player getPlayer() { return online ? this : null; }
    @Override public String getDisplayName() { return displayName; }
    @Override public void setDisplayName(String name) { this.displayName = name == null ? this.name : name; }
    @Override public Server getServer() { return server; }
    @Override public EntityType getType() { return EntityType.PLAYER; }

    @Override public void sendMessage(String message) { server.print(name, message); }

    @Override
    public void sendMessage(String[] messages) {
        for (String m : messages)
            sendMessage(m);
    }

    @Override public boolean hasPermission(String node) { return server.hasPermission(name, node); }
    /**
     * Gives the same answer as hasPermission, whereas Bukkit's isPermissionSet reports only
     * whether the node is explicitly set.
     */
    @Override public boolean isPermissionSet(String node) { return server.hasPermission(name, node); }
    /**
     * Never op, and setOp below ignores its argument, unlike CraftBukkit, where they read and
     * change the server's op list.
     */
    @Override public boolean isOp() { return false; }
    @Override public void setOp(boolean value) { }
    @Override public boolean performCommand(String command) { return server.dispatchCommand(this, command); }

    @Override public Location getLocation() { return location.clone(); }

    @Override
    public Location getLocation(Location loc) {
        if (loc != null) {
            loc.setWorld(location.getWorld());
            loc.setX(location.getX());
            loc.setY(location.getY());
            loc.setZ(location.getZ());
            loc.setYaw(location.getYaw());
            loc.setPitch(location.getPitch());
        }
        return loc;
    }

    @Override public World getWorld() { return location.getWorld(); }

    @Override
    public boolean teleport(Location target) {
        if (target == null || target.getWorld() == null)
            return false;
        // Only the stored location is replaced: no PlayerTeleportEvent is called, so nothing can
        // cancel the move.
        this.location = target.clone();
        return true;
    }

    @Override public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }
    /**
     * Always the standing height, while CraftBukkit's is lower when the player sneaks, swims or
     * sleeps.
     */
    @Override public double getEyeHeight() { return EYE_HEIGHT; }
    @Override public Location getEyeLocation() { return location.clone().add(0, EYE_HEIGHT, 0); }

    /** The first block along the look that is not in transparent (null: air only), else the last one reached (distance capped at 120). */
    @Override
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Set<Material> see = transparent == null ? EnumSet.of(Material.AIR) : transparent;
        BlockIterator itr = new BlockIterator(this, Math.min(Math.max(maxDistance, 1), 120));
        Block last = null;
        while (itr.hasNext()) {
            last = itr.next();
            if (!see.contains(last.getType()))
                return last;
        }
        return last;
    }

    @Override public PlayerInventory getInventory() { return inventory; }
    @Override public ItemStack getItemInHand() { return inventory.getItemInMainHand(); }
    @Override public void setItemInHand(ItemStack item) { inventory.setItemInMainHand(item); }
    /** Sends the particle to this player's connection only. */
    @Override
    public void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        handle.playerConnection.sendPacket(new PacketPlayOutWorldParticles(CraftParticle.toNMS(particle, null), true, x, y, z,
            (float) offsetX, (float) offsetY, (float) offsetZ, (float) extra, count));
    }

    @Override public GameMode getGameMode() { return gameMode; }
    @Override public void setGameMode(GameMode mode) { this.gameMode = mode; }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftPlayer && ((CraftPlayer) o).uuid.equals(uuid);
    }

    @Override public int hashCode() { return uuid.hashCode(); }
    @Override public String toString() { return "CraftPlayer{name=" + name + "}"; }
}
