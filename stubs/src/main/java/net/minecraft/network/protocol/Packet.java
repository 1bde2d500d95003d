// Compile-only stand-in for the 1.17+ server's packet type; the stand-in server runs as v1_16_R3.
package net.minecraft.network.protocol;

public interface Packet {
}
