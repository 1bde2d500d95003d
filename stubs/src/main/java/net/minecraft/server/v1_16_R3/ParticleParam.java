// Stand-in for the 1.16 server's ParticleParam: a particle with its data; a() is the particle's name
// (the Bukkit Particle name here).
package net.minecraft.server.v1_16_R3;

public interface ParticleParam {
    String a();
}
