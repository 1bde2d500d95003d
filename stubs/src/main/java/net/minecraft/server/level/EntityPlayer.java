// Compile-only stand-in for the 1.17+ server's player entity (its connection field is named b); the stand-in server runs as v1_16_R3.
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;

public class EntityPlayer {
    /**
     * This stays null in the stub; on a real server it holds the player's connection.
     */
    public PlayerConnection b;
}
