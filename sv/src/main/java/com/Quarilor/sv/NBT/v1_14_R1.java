/*
 * Reads a spawner setting from the tile-entity NBT at a block, or returns the setting's default
 * when the key is absent, and shows particle effects to one player using the 1.14 server
 * internals. The overloads taking an Effect or a CMIParticle copy their arguments into a new
 * CMIEffect and pass it to playEffect(Player, Location, CMIEffect). That method converts the
 * Bukkit particle with CraftParticle.toNMS, where REDSTONE alone gets dust options, and sends one
 * world-particles packet, only to a player with a connection who is in the location's world.
 */
package com.Quarilor.sv.NBT;

import com.Quarilor.sv.Containers.spawnerSettings;

import java.awt.Color;

import net.Quarilor.CMILib.Effects.CMIEffect;
import net.Quarilor.CMILib.Effects.CMIEffectManager.CMIParticle;
import net.minecraft.server.v1_14_R1.BlockPosition;
import net.minecraft.server.v1_14_R1.NBTTagCompound;
import net.minecraft.server.v1_14_R1.PacketPlayOutWorldParticles;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.craftbukkit.v1_14_R1.CraftParticle;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class v1_14_R1 implements NMS {

    @Override
    public int getProperties(spawnerSettings sm, Location block) {
	CraftWorld w = (CraftWorld) block.getWorld();
	// A BlockPosition from the block coordinates locates the tile entity through the world handle,
	// and the compound returned by b() is searched for the setting.
	return getValue(w.getHandle().getTileEntity(new BlockPosition(block.getBlockX(), block.getBlockY(), block.getBlockZ())).b(), sm);
    }

    /**
     * The key is the setting's enum name and the value is read as a short, so a stored 4 gives 4;
     * otherwise the setting's getValue() is returned.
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
	// fromBGR's parameter order is blue, green, red, which the arguments follow, so the colour
	// keeps its channels.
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
	if (l == null || ef == null || l.getWorld() == null)
	    return;
	PacketPlayOutWorldParticles packet = null;

	CMIParticle pe = ef.getParticle();
	// Without a particle, or for an effect that is not a Bukkit particle, nothing is sent.
	if (pe == null)
	    return;
	if (!pe.isParticle())
	    return;

	org.bukkit.Particle particle = pe.getParticle();

	if (particle == null)
	    return;

	Particle.DustOptions dust = null;
	// Dust options holding the effect's colour and size are built for REDSTONE only; every other
	// particle converts with null data.
	if (particle.equals(Particle.REDSTONE)) {
	    dust = new Particle.DustOptions(ef.getColor(), ef.getSize());
	}

	packet = new PacketPlayOutWorldParticles(CraftParticle.toNMS(particle, dust), true, (float) l.getX(), (float) l.getY(), (float) l.getZ(), (float) ef.getOffset().getX(), (float) ef.getOffset().getY(),
	    (float) ef.getOffset().getZ(), ef.getSpeed(), ef.getAmount());

	// The cast needs a CraftBukkit player, and a player without a connection receives nothing.
	CraftPlayer cp = (CraftPlayer) p;
	if (cp.getHandle().playerConnection == null)
	    return;

	// A location in another world than the player's means no packet is sent.
	if (!l.getWorld().equals(cp.getWorld()))
	    return;

	cp.getHandle().playerConnection.sendPacket(packet);
    }
}
