// Compile-only stand-in for the v1_10_R1 server's packet type; the stand-in server runs as v1_16_R3.
package net.minecraft.server.v1_10_R1;

public interface Packet {
}
