// Compile-only stand-in for the v1_17_R1 server's world class; the stand-in server runs as v1_16_R3.
package org.bukkit.craftbukkit.v1_17_R1;

import net.minecraft.server.level.WorldServer;

public class CraftWorld {
    public WorldServer getHandle() {
        // Always null here, whereas the server returns its world object.
        return null;
    }
}
