// Compile-only stand-in for the v1_8_R1 server's player connection; the stand-in server runs as v1_16_R3.
package net.minecraft.server.v1_8_R1;

public class PlayerConnection {
    /**
     * Does nothing in this stub; the server's connection sends the packet to the client.
     */
    public void sendPacket(Packet packet) {
    }
}
