// Compile-only stand-in for the v1_11_R1 server's particle packet; the stand-in server runs as v1_16_R3.
package net.minecraft.server.v1_11_R1;

public class PacketPlayOutWorldParticles implements Packet {
    /**
     * Ignores every argument in this stub; the server's packet keeps them to send to the client.
     */
    public PacketPlayOutWorldParticles(EnumParticle particle, boolean longDistance, float x, float y, float z, float offsetX, float offsetY, float offsetZ,
            float speed, int count, int... data) {
    }
}
