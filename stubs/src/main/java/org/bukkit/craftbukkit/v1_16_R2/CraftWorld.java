// Compile-only stand-in for the v1_16_R2 server's world class; the stand-in server runs as v1_16_R3.
package org.bukkit.craftbukkit.v1_16_R2;

import net.minecraft.server.v1_16_R2.World;

public class CraftWorld {
    public World getHandle() {
        // Always null in this stub; CraftBukkit returns the server's WorldServer.
        return null;
    }
}
