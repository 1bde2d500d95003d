// Stand-in for CraftBukkit's CraftParticle: turns a Bukkit Particle and its data into the 1.16 server's
// ParticleParam (REDSTONE keeps its dust colour and size).
package org.bukkit.craftbukkit.v1_16_R3;

import net.minecraft.server.v1_16_R3.ParticleParam;
import net.minecraft.server.v1_16_R3.ParticleParamRedstone;
import net.minecraft.server.v1_16_R3.ParticleType;
import org.bukkit.Particle;

public class CraftParticle {
    public static ParticleParam toNMS(Particle bukkit, Object data) {
        if (bukkit.getDataType() != Void.class && !bukkit.getDataType().isInstance(data))
            throw new IllegalArgumentException("data should be " + bukkit.getDataType() + " got " + (data == null ? null : data.getClass()));
        if (data instanceof Particle.DustOptions) {
            Particle.DustOptions dust = (Particle.DustOptions) data;
            return new ParticleParamRedstone(dust.getColor().getRed() / 255f, dust.getColor().getGreen() / 255f, dust.getColor().getBlue() / 255f, dust.getSize());
        }
        // Item and block data are dropped here; CraftBukkit builds a ParticleParamItem or
        // ParticleParamBlock from them.
        return new ParticleType(bukkit.name());
    }
}
