// Compile-only stand-in for the v1_7_R4 server's particle packet; the stand-in server runs as v1_16_R3.
package net.minecraft.server.v1_7_R4;

public class PacketPlayOutWorldParticles implements Packet {
    /**
     * Ignores every argument in this stub; the server's packet keeps them to send to the client.
     */
    public PacketPlayOutWorldParticles(String name, float x, float y, float z, float offsetX, float offsetY, float offsetZ, float speed, int count) {
    }
}
