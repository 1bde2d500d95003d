/*
 * Reads one spawner setting from the NBT of the tile entity at a block, falling back to the
 * setting's own value, and shows particle effects to a single player using the 1.12 server
 * internals. The three convenience playEffect overloads only fill a CMIEffect and hand it to
 * playEffect(Player, Location, CMIEffect), which does all the work. Coloured particles go through
 * Bukkit's spawnParticle. The rest are matched by name to an NMS EnumParticle and sent as a
 * world-particles packet on the player's connection. A match found by name is stored on the
 * CMIParticle, so later calls for that particle skip the search.
 */
package com.Quarilor.sv.NBT;

import com.Quarilor.sv.Containers.spawnerSettings;

import java.awt.Color;

import net.Quarilor.CMILib.Effects.CMIEffect;
import net.Quarilor.CMILib.Effects.CMIEffectManager.CMIParticle;
import net.minecraft.server.v1_12_R1.EnumParticle;
import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.PacketPlayOutWorldParticles;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.craftbukkit.v1_12_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class v1_12_R1 implements NMS {

    @Override
    public int getProperties(spawnerSettings sm, Location block) {
	// The block's world must be a CraftWorld; the NBTTagCompound returned by d() on the tile
	// entity at the block coordinates is the one searched for the setting.
	CraftWorld w = (CraftWorld) block.getWorld();
	return getValue(w.getTileEntityAt(block.getBlockX(), block.getBlockY(), block.getBlockZ()).d(), sm);
    }

    /**
     * The setting's enum name is the NBT key, and a stored value is read as a short and widened to
     * int, so a stored 200 gives 200; a missing key gives the setting's own getValue().
     */
    private static int getValue(NBTTagCompound nbt, spawnerSettings sm) {
	if (nbt.hasKey(sm.name())) {
	    return nbt.getShort(sm.name());
	} else {
	    return sm.getValue();
	}
    }

    @Override
    public void playEffect(Player p, Location l, Effect ef, Color c) {
	CMIParticle cp = CMIParticle.getCMIParticle(ef.name());

	CMIEffect cef = new CMIEffect(cp);
	cef.setAmount(0);
	cef.setSpeed(1);
	// fromBGR takes blue first, so passing the AWT colour's blue, green and red keeps the colour
	// unchanged: an RGB of 255,0,0 stays red.
	cef.setColor(org.bukkit.Color.fromBGR(c.getBlue(), c.getGreen(), c.getRed()));
	playEffect(p, l, cef);
	playEffect(p, l, cef);
    }

    @Override
    public void playEffect(Player p, Location l, Effect ef, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
	CMIParticle cp = CMIParticle.getCMIParticle(ef.name());

	CMIEffect cef = new CMIEffect(cp);
	cef.setAmount(amount);
	cef.setOffset(new Vector(offsetX, offsetY, offsetZ));
	cef.setSpeed(speed);
	playEffect(p, l, cef);
    }

    @Override
    public void playEffect(Player p, Location l, CMIParticle ep, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
	CMIEffect cef = new CMIEffect(ep);
	cef.setAmount(amount);
	cef.setOffset(new Vector(offsetX, offsetY, offsetZ));
	cef.setSpeed(speed);
	playEffect(p, l, cef);
    }

    @Override
    public void playEffect(Player p, Location l, CMIEffect ef) {
	// A missing location, effect or world ends the call before anything is built or sent.
	if (l == null || ef == null || l.getWorld() == null)
	    return;
	PacketPlayOutWorldParticles packet = null;

	// A particle with no effect type is dropped here, before any name matching.
	if (ef.getParticle().getEffect() == null)
	    return;

	if (ef.getParticle().isParticle()) {
	    Particle particle = ef.getParticle().getParticle();

	    if (ef.getParticle().isColored()) {
		// With a count of 0 the three offsets carry the colour, each channel scaled to 0..1 (red
		// 255 becomes 1.0, 128 about 0.502). This path spawns for this player alone and returns before
		// any packet is built.
		p.spawnParticle(particle, (float) l.getX(), (float) l.getY(), (float) l.getZ(), 0, ef.getColor().getRed() / 255.0F, ef.getColor().getGreen() / 255.0F, ef.getColor().getBlue() / 255.0F, 1.0);
		return;
	    }

	    // extra starts as the value cached on the CMIParticle and is rebuilt only when no NMS
	    // particle is cached yet.
	    EnumParticle enumParticle = ef.getParticle().getEnumParticle() == null ? null : (EnumParticle) ef.getParticle().getEnumParticle();
	    int[] extra = ef.getParticle().getExtra();
	    if (enumParticle == null) {

		// Match the NMS particle by Bukkit name, CMI name or secondary name
		for (EnumParticle ep : EnumParticle.values()) {

		    // Underscores are stripped and case is ignored, so A_B and ab compare equal; the first
		    // enum entry that matches any of the three names wins.
		    if (particle.name().replace("_", "").equalsIgnoreCase(ep.toString().replace("_", ""))) {
			enumParticle = ep;
			// When the effect type carries a data class, extra becomes a single zero-valued int.
			if (ef.getParticle().getEffect().getData() != null) {
			    if (ef.getParticle().getEffect().equals(Material.class))
				extra = new int[1];
				else
				    extra = new int[1];
			}
			break;
		    }
		    if (ef.getParticle().getName().replace("_", "").equalsIgnoreCase(ep.toString().replace("_", ""))) {
			enumParticle = ep;
			if (ef.getParticle().getEffect().getData() != null) {
			    if (ef.getParticle().getEffect().equals(Material.class))
				extra = new int[1];
				else
				    extra = new int[1];
			}
			break;
		    }
		    if (ef.getParticle().getSecondaryName().replace("_", "").equalsIgnoreCase(ep.toString().replace("_", ""))) {
			enumParticle = ep;
			if (ef.getParticle().getEffect().getData() != null) {
			    if (ef.getParticle().getEffect().equals(Material.class))
				extra = new int[1];
				else
				    extra = new int[1];
			}
			break;
		    }
		}
		// Within this branch extra is made non-null, as an empty array when nothing else set it.
		if (extra == null)
		    extra = new int[0];
	    }
	    // When no name matches, nothing is sent.
	    if (enumParticle == null)
		return;
	    // Only a match found by the search is cached, together with its extra, so later calls
	    // reuse both.
	    if (ef.getParticle().getEnumParticle() == null) {
		ef.getParticle().setEnumParticle(enumParticle);
		ef.getParticle().setExtra(extra);
	    }

	    // The packet takes its position, offsets, speed, amount and extra from the effect, with
	    // doubles narrowed to float.
	    packet = new PacketPlayOutWorldParticles(enumParticle, true, (float) l.getX(), (float) l.getY(), (float) l.getZ(), (float) ef.getOffset().getX(), (float) ef.getOffset().getY(), (float) ef
		.getOffset().getZ(), ef.getSpeed(), ef.getAmount(), extra);
	}

	// The cast requires p to be a CraftBukkit player.
	CraftPlayer cp = (CraftPlayer) p;
	if (cp.getHandle().playerConnection == null)
	    return;

	// The packet is sent only when the player is in the location's world.
	if (!l.getWorld().equals(cp.getWorld()))
	    return;

	// packet is still null when the particle is not a Bukkit particle, so such effects end here.
	if (packet == null)
	    return;
	cp.getHandle().playerConnection.sendPacket(packet);
    }

}
