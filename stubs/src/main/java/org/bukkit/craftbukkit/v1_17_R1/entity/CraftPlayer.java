// Compile-only stand-in for the v1_17_R1 server's player class (a Bukkit Player); the stand-in server runs as v1_16_R3.
package org.bukkit.craftbukkit.v1_17_R1.entity;

import org.bukkit.entity.Player;
import net.minecraft.server.level.EntityPlayer;

public abstract class CraftPlayer implements Player {
    public EntityPlayer getHandle() {
        // Always null here, whereas the server returns the player's entity.
        return null;
    }
}
