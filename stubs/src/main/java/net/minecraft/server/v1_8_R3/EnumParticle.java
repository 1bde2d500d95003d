// Compile-only stand-in for the v1_8_R3 server's particle enum (no constant is named by the bridges); the stand-in server runs as v1_16_R3.
package net.minecraft.server.v1_8_R3;

public enum EnumParticle {
    /**
     * No constants in this stub, unlike the server's enum, which lists the particles.
     */
    ;
}
