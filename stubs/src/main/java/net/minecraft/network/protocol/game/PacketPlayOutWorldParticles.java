// Compile-only stand-in for the 1.17+ server's particle packet; the stand-in server runs as v1_16_R3.
package net.minecraft.network.protocol.game;

import net.minecraft.core.particles.ParticleParam;
import net.minecraft.network.protocol.Packet;

public class PacketPlayOutWorldParticles implements Packet {
    /**
     * The arguments are ignored here; the real packet keeps them to send.
     */
    public PacketPlayOutWorldParticles(ParticleParam particle, boolean longDistance, float x, float y, float z, float offsetX, float offsetY, float offsetZ,
            float speed, int count) {
    }
}
