// Stand-in for the 1.16 server's PacketListenerPlayOut: the client side of play packets.
package net.minecraft.server.v1_16_R3;

public interface PacketListenerPlayOut extends PacketListener {
}
