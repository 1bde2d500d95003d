// Stand-in for the 1.16 server's PlayerConnection: keeps the packets sent to its player until the
// stand-in server takes them (the `particles` action).
package net.minecraft.server.v1_16_R3;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {
    public final EntityPlayer player;
    private final List<Packet<?>> sent = new ArrayList<>();

    public PlayerConnection(EntityPlayer player) {
        this.player = player;
    }

    public void sendPacket(Packet<?> packet) {
        // Keeps the packet for takeSent instead of sending it to a client as the server does; null
        // is dropped.
        if (packet != null)
            sent.add(packet);
    }

    /** The packets sent since the last call, oldest first. */
    public List<Packet<?>> takeSent() {
        List<Packet<?>> out = new ArrayList<>(sent);
        sent.clear();
        return out;
    }
}
