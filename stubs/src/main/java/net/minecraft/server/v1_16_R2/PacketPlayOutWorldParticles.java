// Compile-only stand-in for the v1_16_R2 server's particle packet; the stand-in server runs as v1_16_R3.
package net.minecraft.server.v1_16_R2;

public class PacketPlayOutWorldParticles implements Packet {
    /**
     * Ignores every argument in this stub; the server's packet keeps them to send to the client.
     */
    public PacketPlayOutWorldParticles(ParticleParam particle, boolean longDistance, float x, float y, float z, float offsetX, float offsetY, float offsetZ,
            float speed, int count) {
    }
}
