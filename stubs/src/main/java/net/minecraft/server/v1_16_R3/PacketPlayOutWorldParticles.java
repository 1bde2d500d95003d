// Stand-in for the 1.16 server's PacketPlayOutWorldParticles: one particle spawn (particle, place, offsets,
// speed, count) sent to a player.
package net.minecraft.server.v1_16_R3;

/**
 * Stores a particle spawn's values behind getters only; the server's own packet is written to the
 * player's connection, this one never is.
 */
public class PacketPlayOutWorldParticles implements Packet<PacketListenerPlayOut> {
    private final ParticleParam particle;
    private final boolean longDistance;
    private final double x, y, z;
    private final float offsetX, offsetY, offsetZ, speed;
    private final int count;

    public <T extends ParticleParam> PacketPlayOutWorldParticles(T particle, boolean longDistance, double x, double y, double z,
            float offsetX, float offsetY, float offsetZ, float speed, int count) {
        this.particle = particle;
        this.longDistance = longDistance;
        this.x = x;
        this.y = y;
        this.z = z;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.speed = speed;
        this.count = count;
    }

    public ParticleParam getParticle() { return particle; }
    public boolean isLongDistance() { return longDistance; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getOffsetX() { return offsetX; }
    public float getOffsetY() { return offsetY; }
    public float getOffsetZ() { return offsetZ; }
    public float getSpeed() { return speed; }
    public int getCount() { return count; }
}
