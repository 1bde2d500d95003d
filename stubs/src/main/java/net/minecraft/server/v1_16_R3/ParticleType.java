// Stand-in for the 1.16 server's ParticleType: a particle that takes no data.
package net.minecraft.server.v1_16_R3;

public class ParticleType implements ParticleParam {
    private final String name;

    public ParticleType(String name) {
        this.name = name;
    }

    @Override
    public String a() {
        // Returns the name given to the constructor, not the server's registry id.
        return name;
    }
}
