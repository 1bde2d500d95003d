// Stand-in for the 1.16 server's ParticleParamRedstone: dust with its colour (0..1 per channel) and size.
package net.minecraft.server.v1_16_R3;

public class ParticleParamRedstone implements ParticleParam {
    private final float red, green, blue, scale;

    public ParticleParamRedstone(float red, float green, float blue, float scale) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.scale = scale;
    }

    @Override
    public String a() {
        // A fixed name in this stub; the server's dust returns its registry id followed by its
        // colour and size.
        return "REDSTONE";
    }

    public float getRed() { return red; }
    public float getGreen() { return green; }
    public float getBlue() { return blue; }
    public float getScale() { return scale; }
}
