// Stand-in for the 1.16 server's Packet: something sent on a connection.
package net.minecraft.server.v1_16_R3;

public interface Packet<T extends PacketListener> {
}
