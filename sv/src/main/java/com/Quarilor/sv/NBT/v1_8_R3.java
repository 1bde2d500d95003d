/*
 * Sends particle effects to one player on the 1.8 R3 server as raw particle packets, and returns
 * fixed spawner settings. Three convenience playEffect overloads build a CMIEffect from their
 * arguments and forward it to the CMIEffect overload. That overload finds the server particle
 * constant by name on first use and caches it on the particle object. It then builds a single
 * packet from the effect's offsets, speed and count and sends it over the player's connection.
 * Non-particle effects produce no packet and send nothing.
 */
package com.Quarilor.sv.NBT;

import com.Quarilor.sv.Containers.spawnerSettings;

import java.awt.Color;

import net.Quarilor.CMILib.Effects.CMIEffect;
import net.Quarilor.CMILib.Effects.CMIEffectManager.CMIParticle;
import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class v1_8_R3 implements NMS {

    /**
     * Returns 4 for the spawn range, 16 for the required player range and 0 otherwise; the
     * location plays no part.
     */
    @Override
    public int getProperties(spawnerSettings setting, Location loc) {

        switch (setting) {
        case SpawnRange:
            return 4;
        case RequiredPlayerRange:
            return 16;
        default:
            return 0;
        }
    }

    /**
     * Stores the color with count 0 and speed 1, then sends the same effect twice. The packet
     * below takes offsets, speed and count from the effect as they stand.
     */
    @Override
    public void playEffect(Player player, Location location, Effect e, Color color) {
        CMIParticle particle = CMIParticle.getCMIParticle(e.name());
        CMIEffect effect = new CMIEffect(particle);

        effect.setAmount(0);
        effect.setSpeed(1F);
        // Because fromBGR expects blue first, passing blue, green, red keeps each channel in
        // place; (0, 255, 64) stays red 0, green 255, blue 64.
        effect.setColor(org.bukkit.Color.fromBGR(color.getBlue(), color.getGreen(), color.getRed()));

        playEffect(player, location, effect);
        playEffect(player, location, effect);
    }

    /**
     * The library particle is found from the Bukkit effect's enum name, and the remaining
     * arguments are copied onto the new effect.
     */
    @Override
    public void playEffect(Player player, Location location, Effect e, float offX, float offY, float offZ, float speed, int amount) {
        CMIParticle particle = CMIParticle.getCMIParticle(e.name());
        CMIEffect effect = new CMIEffect(particle);

        effect.setAmount(amount);
        effect.setOffset(new Vector(offX, offY, offZ));
        effect.setSpeed(speed);
        playEffect(player, location, effect);
    }

    /**
     * Uses the given library particle as is, without a name lookup.
     */
    @Override
    public void playEffect(Player player, Location location, CMIParticle particle, float offX, float offY, float offZ, float speed, int amount) {
        CMIEffect effect = new CMIEffect(particle);
        effect.setAmount(amount);
        effect.setOffset(new Vector(offX, offY, offZ));
        effect.setSpeed(speed);
        playEffect(player, location, effect);
    }

    @Override
    public void playEffect(Player player, Location location, CMIEffect effect) {
        // Each guard here ends the call silently: a null location, effect or world, or, just
        // below, a particle lacking a Bukkit effect.
        if (location == null || effect == null || location.getWorld() == null)
            return;

        if (effect.getParticle().getEffect() == null)
            return;

        PacketPlayOutWorldParticles packet = null;

        if (effect.getParticle().isParticle()) {

            Effect e = effect.getParticle().getEffect();
            // A constant cached by a previous call is used directly, together with its cached
            // extra data.
            EnumParticle part = effect.getParticle().getEnumParticle() == null ? null : (EnumParticle) effect.getParticle().getEnumParticle();
            int[] data = effect.getParticle().getExtra();
            if (part == null) {
                // Resolve the NMS particle by matching names, ignoring underscores
                for (EnumParticle ep : EnumParticle.values()) {
                    // The effect name, the particle name and the secondary name are tried against
                    // each constant in that order, and the first constant in enum order that
                    // matches is chosen. Case and underscores are ignored, so P_Q equals pq.
                    if (e.name().replace("_", "").equalsIgnoreCase(ep.toString().replace("_", ""))) {
                        part = ep;
                        if (effect.getParticle().getEffect().getData() != null)
                            data = effect.getParticle().getEffect().equals(org.bukkit.Material.class) ? new int[1] : new int[1];
                        break;
                    }
                    if (effect.getParticle().getName().replace("_", "").equalsIgnoreCase(ep.toString().replace("_", ""))) {
                        part = ep;
                        if (effect.getParticle().getEffect().getData() != null)
                            data = effect.getParticle().getEffect().equals(org.bukkit.Material.class) ? new int[1] : new int[1];
                        break;
                    }
                    if (effect.getParticle().getSecondaryName().replace("_", "").equalsIgnoreCase(ep.toString().replace("_", ""))) {
                        part = ep;
                        if (effect.getParticle().getEffect().getData() != null)
                            data = effect.getParticle().getEffect().equals(org.bukkit.Material.class) ? new int[1] : new int[1];
                        break;
                    }
                }

                // Ensures the packet gets an empty array rather than null when no extra data
                // exists.
                if (data == null)
                    data = new int[0];
            }

            if (part == null)
                return;

            // Caches the constant and data on the particle object the first time, so repeat calls
            // skip the scan.
            if (effect.getParticle().getEnumParticle() == null) {
                effect.getParticle().setEnumParticle(part);
                effect.getParticle().setExtra(data);
            }

            // Coordinates are narrowed to float, so near x = 100,000 positions fall on steps of
            // 0.0078125.
            packet = new PacketPlayOutWorldParticles(part, true, (float) location.getX(), (float) location.getY(), (float) location.getZ(),
                    (float) effect.getOffset().getX(), (float) effect.getOffset().getY(), (float) effect.getOffset().getZ(), effect.getSpeed(),
                    effect.getAmount(),
                    data);
        }

        CraftPlayer craftplayer = (CraftPlayer) player;

        if (craftplayer.getHandle().playerConnection == null)
            return;

        // Nothing is sent unless the location and the player share the same world.
        if (!location.getWorld().equals(craftplayer.getWorld()))
            return;

        // A non-particle effect skipped packet building, so the call ends here.
        if (packet == null)
            return;

        craftplayer.getHandle().playerConnection.sendPacket(packet);

    }

}
