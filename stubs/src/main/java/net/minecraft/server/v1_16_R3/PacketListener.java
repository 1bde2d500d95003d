// Stand-in for the 1.16 server's PacketListener: the side that handles packets.
package net.minecraft.server.v1_16_R3;

public interface PacketListener {
}
