// Compile-only stand-in for the 1.17+ server's player connection; the stand-in server runs as v1_16_R3.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class PlayerConnection {
    /**
     * This does nothing here; the real connection sends the packet to the client.
     */
    public void sendPacket(Packet packet) {
    }
}
