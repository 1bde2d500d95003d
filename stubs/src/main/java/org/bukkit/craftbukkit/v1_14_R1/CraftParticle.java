// Compile-only stand-in for the v1_14_R1 server's particle converter; the stand-in server runs as v1_16_R3.
package org.bukkit.craftbukkit.v1_14_R1;

import org.bukkit.Particle;
import net.minecraft.server.v1_14_R1.ParticleParam;

public class CraftParticle {
    public static <T> ParticleParam toNMS(Particle particle, T data) {
        // Always null in this stub; CraftBukkit builds the matching ParticleParam.
        return null;
    }
}
