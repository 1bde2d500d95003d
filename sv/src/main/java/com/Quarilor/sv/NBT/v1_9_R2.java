/*
 * Implements the NMS interface for the v1_9_R2 server internals. getProperties reads a spawner
 * setting from the NBT tag of the mob spawner at a location and falls back to the setting's own
 * default. The playEffect overloads build a CMIEffect from a Bukkit Effect or a CMIParticle, and
 * each one ends in the CMIEffect overload. That overload resolves the NMS EnumParticle, caches it
 * with its extra data on the CMIParticle, and sends a world-particles packet to the one player's
 * connection.
 */
package com.Quarilor.sv.NBT;

import com.Quarilor.sv.Containers.spawnerSettings;

import java.awt.Color;

import net.Quarilor.CMILib.Effects.CMIEffect;
import net.Quarilor.CMILib.Effects.CMIEffectManager.CMIParticle;
import net.minecraft.server.v1_9_R2.EnumParticle;
import net.minecraft.server.v1_9_R2.NBTTagCompound;
import net.minecraft.server.v1_9_R2.PacketPlayOutWorldParticles;
import net.minecraft.server.v1_9_R2.TileEntityMobSpawner;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class v1_9_R2 implements NMS {

    @Override
    public int getProperties(spawnerSettings settings, Location loc) {

        // loc must lie in a CraftWorld with a TileEntityMobSpawner at its block. Another tile
        // entity type fails the cast, and no tile entity at all fails at the E_() call.
        CraftWorld cw = (CraftWorld) loc.getWorld();
        TileEntityMobSpawner spawner = (TileEntityMobSpawner) cw.getTileEntityAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
        // The tag obtained from the spawner through E_() is the only source read for the setting.
        NBTTagCompound tag = spawner.E_();

        return getValue(tag, settings);
    }

    /**
     * The key is the enum constant's name. A present key is read as a short and widened to int,
     * e.g. a stored SpawnCount of 4 returns 4. A missing key returns spawnerSettings.getValue().
     */
    private static int getValue(NBTTagCompound tag, spawnerSettings nbtKey) {
        if (tag.hasKey(nbtKey.name()))
            return tag.getShort(nbtKey.name());
        return nbtKey.getValue();
    }

    @Override
    public void playEffect(Player player, Location loc, Effect eff, Color color) {
        // The CMIParticle is looked up by the Effect's enum constant name.
        CMIParticle cParticle = CMIParticle.getCMIParticle(eff.name());
        @SuppressWarnings("deprecation")
        CMIEffect particle = new CMIEffect(cParticle);
        // These amount and speed values only reach the packet when the particle is not coloured,
        // because the coloured branch passes its own count 0 and extra 1.
        particle.setAmount(0);
        particle.setSpeed(1F);
        // fromBGR takes blue, green, red in that order, so each awt channel lands in the same
        // Bukkit channel, e.g. awt (0, 0, 255) gives Bukkit blue 255.
        particle.setColor(org.bukkit.Color.fromBGR(color.getBlue(), color.getGreen(), color.getRed()));
        playEffect(player, loc, particle);
        playEffect(player, loc, particle);
    }

    @Override
    public void playEffect(Player player, Location loc, Effect eff, float x, float y, float z, float speed, int amount) {
        CMIParticle cParticle = CMIParticle.getCMIParticle(eff.name());
        CMIEffect particle = new CMIEffect(cParticle);
        particle.setAmount(amount);
        particle.setOffset(new Vector(x, y, z));
        particle.setSpeed(speed);

        playEffect(player, loc, particle);
    }

    @Override
    public void playEffect(Player player, Location loc, CMIParticle cParticle, float x, float y, float z, float speed, int amount) {
        CMIEffect particle = new CMIEffect(cParticle);
        particle.setAmount(amount);
        particle.setOffset(new Vector(x, y, z));
        particle.setSpeed(speed);

        playEffect(player, loc, particle);
    }

    @Override
    public void playEffect(Player player, Location loc, CMIEffect particle) {
        // A missing location, particle or world means nothing is shown.
        if (loc == null || particle == null || loc.getWorld() == null)
            return;

        PacketPlayOutWorldParticles packet = null;

        if (particle.getParticle().getEffect() == null)
            return;

        // Non-particle effects skip this block, so packet stays null and the final null check
        // returns without sending.
        if (particle.getParticle().isParticle()) {

            Particle eff = particle.getParticle().getParticle();
            // Coloured particles are spawned for this player alone and return before any per-player
            // check. Count is 0, and each offset carries a channel divided by 255, e.g. 255 -> 1.0
            // and 128 -> about 0.502.
            if (particle.getParticle().isColored()) {
                player.spawnParticle(eff, (float) loc.getX(), (float) loc.getY(), (float) loc.getZ(), 0, particle.getColor().getRed() / 255f, particle
                    .getColor().getGreen() / 255f,
                    particle.getColor().getBlue() / 255f, 1);
                return;
            }

            // A cached EnumParticle from an earlier call skips the name search below.
            EnumParticle ep = particle.getParticle().getEnumParticle() == null ? null : (EnumParticle) particle.getParticle().getEnumParticle();
            int[] extra = particle.getParticle().getExtra();

            if (ep == null) {

                // Match the NMS particle by name, ignoring underscores
                for (EnumParticle epp : EnumParticle.values()) {
                    // Names are compared without underscores and case. For each constant the
                    // Bukkit name is tried first, then the CMI name, then the secondary name, and
                    // the first constant that matches any of them wins.
                    if (eff.name().replace("_", "").equalsIgnoreCase(epp.toString().replace("_", ""))) {
                        ep = epp;
                        // When the effect carries a data type, extra becomes a one-element array
                        // holding 0.
                        if (particle.getParticle().getEffect().getData() != null) {
                            if (particle.getParticle().getEffect().equals(org.bukkit.Material.class))
                                extra = new int[1];
                            else
                                extra = new int[1];
                        }
                        break;
                    }
                    if (particle.getParticle().getName().replace("_", "").equalsIgnoreCase(epp.toString().replace("_", ""))) {
                        ep = epp;
                        if (particle.getParticle().getEffect().getData() != null) {
                            if (particle.getParticle().getEffect().equals(org.bukkit.Material.class))
                                extra = new int[1];
                            else
                                extra = new int[1];
                        }
                        break;
                    }
                    if (particle.getParticle().getSecondaryName().replace("_", "").equalsIgnoreCase(epp.toString().replace("_", ""))) {
                        ep = epp;
                        if (particle.getParticle().getEffect().getData() != null) {
                            if (particle.getParticle().getEffect().equals(org.bukkit.Material.class))
                                extra = new int[1];
                            else
                                extra = new int[1];
                        }
                        break;
                    }
                }
                // With no data-derived or cached extra, an empty array is used so the packet
                // always gets a non-null array.
                if (extra == null)
                    extra = new int[0];
            }
            // If no NMS particle matches, nothing is sent.
            if (ep == null)
                return;

            // The result is stored only on the first resolution, so later calls with the same
            // CMIParticle reuse it.
            if (particle.getParticle().getEnumParticle() == null) {
                particle.getParticle().setEnumParticle(ep);
                particle.getParticle().setExtra(extra);
            }

            packet = new PacketPlayOutWorldParticles(ep, true, (float) loc.getX(), (float) loc.getY(), (float) loc.getZ(), (float) particle.getOffset().getX(), (float) particle
                    .getOffset().getY(), (float) particle.getOffset().getZ(), particle.getSpeed(), particle.getAmount(), extra);
        }

        // The cast requires a CraftBukkit player.
        CraftPlayer cPlayer = (CraftPlayer) player;

        // Players without a connection are skipped.
        if (cPlayer.getHandle().playerConnection == null)
            return;

        // The packet is only sent when the player is in the same world as the location.
        if (!loc.getWorld().equals(cPlayer.getWorld()))
            return;

        if (packet == null)
            return;

        // The packet goes to this player alone, not to nearby players.
        cPlayer.getHandle().playerConnection.sendPacket(packet);
    }

}
