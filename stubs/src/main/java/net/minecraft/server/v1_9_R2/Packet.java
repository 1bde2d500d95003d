// Compile-only stand-in for the v1_9_R2 server's packet type; the stand-in server runs as v1_16_R3.
package net.minecraft.server.v1_9_R2;

public interface Packet {
}
