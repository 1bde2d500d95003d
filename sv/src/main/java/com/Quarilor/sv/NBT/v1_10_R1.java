/*
 * Implements the version calls against the 1_10_R1 server classes. getProperties reads the block
 * entity's tag at the location and returns the short stored under the property's constant name, or
 * the property's own value when that key is absent. The three convenience playEffect overloads
 * only build a CMIEffect and pass it to the CMIEffect overload. That overload either spawns
 * colored particles through the player API or builds a world-particles packet, caching the
 * resolved server particle on the CMI particle, and sends it only to this player.
 */
package com.Quarilor.sv.NBT;

import com.Quarilor.sv.Containers.spawnerSettings;

import java.awt.Color;

import net.Quarilor.CMILib.Effects.CMIEffect;
import net.Quarilor.CMILib.Effects.CMIEffectManager;
import net.minecraft.server.v1_10_R1.EnumParticle;
import net.minecraft.server.v1_10_R1.NBTTagCompound;
import net.minecraft.server.v1_10_R1.PacketPlayOutWorldParticles;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class v1_10_R1 implements NMS {

    @Override
    public int getProperties(spawnerSettings property, Location loc) {
        CraftWorld w = (CraftWorld) loc.getWorld();

        NBTTagCompound tag = w.getTileEntityAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()).c();

        return getValue(tag, property);
    }

    /**
     * For example, a tag whose key equals property.name() and holds 20 gives 20; without that key
     * the enum's getValue() is returned.
     */
    private static int getValue(NBTTagCompound tag, spawnerSettings property) {
        if (tag.hasKey(property.name())) {
            return tag.getShort(property.name());
        }
        return property.getValue();
    }

    @Override
    public void playEffect(Player player, Location loc, Effect effect, Color color) {
        // The Bukkit effect is looked up as a CMI particle by its constant name.
        CMIEffectManager.CMIParticle partic = CMIEffectManager.CMIParticle.getCMIParticle(effect.name());
	CMIEffect ef = new CMIEffect(partic);
	ef.setAmount(0);
	ef.setSpeed(1f);
	// fromBGR takes blue, green, red, so passing them in that order keeps each channel, e.g. pure
	// red stays red.
	ef.setColor(org.bukkit.Color.fromBGR(color.getBlue(), color.getGreen(), color.getRed()));
	playEffect(player, loc, ef);
	playEffect(player, loc, ef);
    }

    @Override
    public void playEffect(Player player, Location loc, Effect effect, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
	CMIEffectManager.CMIParticle partic = CMIEffectManager.CMIParticle.getCMIParticle(effect.name());
	CMIEffect ef = new CMIEffect(partic);
	
	ef.setAmount(amount);
	ef.setOffset(new Vector(offsetX, offsetY, offsetZ));
	ef.setSpeed(speed);
	
	playEffect(player, loc, ef);
    }

    @Override
    public void playEffect(Player player, Location loc, CMIEffectManager.CMIParticle particle, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
	CMIEffect ef = new CMIEffect(particle);
	
	ef.setAmount(amount);
	ef.setOffset(new Vector(offsetX, offsetY, offsetZ));
	ef.setSpeed(speed);
	
	playEffect(player, loc, ef);
    }
    
    @Override
    public void playEffect(Player player, Location loc, CMIEffect data) {
	// Null location, data or world, and particles without an effect, end the call with nothing
	// sent.
	if (loc == null || data == null)
	    return;

	if (loc.getWorld() == null)
	    return;

	PacketPlayOutWorldParticles packet = null;

	if (data.getParticle().getEffect() == null)
	    return;
	// Particles that are not particles leave the packet null, so the check before sending stops
	// them.
	if (data.getParticle().isParticle()) {

	    Particle particle = data.getParticle().getParticle();
	    if (data.getParticle().isColored()) {
		// Colored particles go through the player API, so only this player sees them and the
		// per-player checks below are skipped. Channels are scaled to 0..1, e.g. red 255 becomes
		// 1.0.
		player.spawnParticle(particle, (float) loc.getX(), (float) loc.getY(), (float) loc.getZ(), 0, data.getColor().getRed() / 255F, data.getColor().getGreen() / 255F, data.getColor().getBlue() / 255F, 1D);
		return;
	    }

	    EnumParticle enumParticle = data.getParticle().getEnumParticle() == null ? null : (EnumParticle) data.getParticle().getEnumParticle();

	    int[] array = data.getParticle().getExtra();

	    // Searched once per CMI particle: each server constant is compared, ignoring underscores
	    // and case, with the Bukkit particle name, then the CMI name, then its secondary name, so
	    // "A_B" matches "ab". Particles carrying data get a one-element extra array.
	    if (enumParticle == null) {
		for (EnumParticle en : EnumParticle.values()) {
		    if (particle.name().replace("_", "").equalsIgnoreCase(en.toString().replace("_", ""))) {
			enumParticle = en;
			if (data.getParticle().getEffect().getData() != null) {
			    if (data.getParticle().getEffect().equals(Material.class)) {
				array = new int[1];
			    } else
				array = new int[1];
			}
			break;
		    }
		    if (data.getParticle().getName().replace("_", "").equalsIgnoreCase(en.toString().replace("_", ""))) {
			enumParticle = en;
			if (data.getParticle().getEffect().getData() != null) {
			    if (data.getParticle().getEffect().equals(Material.class)) {
				array = new int[1];
			    } else
				array = new int[1];
			}
			break;
		    }
		    if (data.getParticle().getSecondaryName().replace("_", "").equalsIgnoreCase(en.toString().replace("_", ""))) {
			enumParticle = en;
			if (data.getParticle().getEffect().getData() != null) {
			    if (data.getParticle().getEffect().equals(Material.class)) {
				array = new int[1];
			    } else
				array = new int[1];
			}
			break;
		    }
		}
		// An empty array stands in for missing extras so the packet always gets an array.
		if (array == null)
		    array = new int[] {};
	    }
	    if (enumParticle == null)
		return;

	    // Stores the match on the shared CMI particle, so later calls skip the search.
	    if (data.getParticle().getEnumParticle() == null) {
		data.getParticle().setEnumParticle(enumParticle);
		data.getParticle().setExtra(array);
	    }

	    packet = new PacketPlayOutWorldParticles(enumParticle, true, (float) loc.getX(), (float) loc.getY(), (float) loc.getZ(), (float) data.getOffset().getX(), (float) data.getOffset().getY(), (float) data.getOffset().getZ(), data.getSpeed(), data.getAmount(), array);
	}

	// Assumes the player is a CraftBukkit player; a missing connection or a different world drops
	// the packet.
	CraftPlayer craftplayer = (CraftPlayer) player;
	if (craftplayer.getHandle().playerConnection == null)
	    return;
	if (!loc.getWorld().equals(craftplayer.getWorld()))
	    return;

	if (packet == null)
	    return;

	craftplayer.getHandle().playerConnection.sendPacket(packet);
    }

}
