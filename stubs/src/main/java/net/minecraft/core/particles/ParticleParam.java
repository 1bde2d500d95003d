// Compile-only stand-in for the 1.17+ server's particle type; the stand-in server runs as v1_16_R3.
package net.minecraft.core.particles;

public interface ParticleParam {
}
