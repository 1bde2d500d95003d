/*
 * Reads spawner settings from a block's NBT data and sends particle effects to a player through
 * CMILib's reflection manager. getProperties looks up the block entity at a location, takes its
 * compound through Z_(), and falls back to the setting's own value. Each playEffect overload
 * builds a CMIEffect, from a Bukkit Effect's name or a given CMIParticle, and passes it to the
 * overload taking a CMIEffect.
 */
package com.Quarilor.sv.NBT;

import com.Quarilor.sv.Containers.spawnerSettings;

import java.awt.Color;

import net.Quarilor.CMILib.CMILib;
import net.Quarilor.CMILib.Effects.CMIEffect;
import net.Quarilor.CMILib.Effects.CMIEffectManager.CMIParticle;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.level.block.entity.TileEntity;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class v1_18_R1 implements NMS {

	@Override
	public int getProperties(spawnerSettings set, Location l) {
		// The location must hold a block entity, because the looked-up object is cast to
		// TileEntity and then used directly.
		TileEntity te = (TileEntity) CMILib.getInstance().getReflectionManager().getTileEntityAt(l);
		NBTTagCompound nbt = te.Z_();
		return getValue(nbt, set);
	}

	/**
	 * When nbt.b is false for the setting's name, the setting's own getValue() is returned as the
	 * default.
	 */
	private static int getValue(NBTTagCompound nbt, spawnerSettings set) {
		if (nbt.b(set.name()))
			return nbt.g(set.name());
		return set.getValue();
	}

	@Override
	public void playEffect(Player player, Location loc, Effect effect, Color color) {
		// The particle is chosen by matching the Bukkit Effect's name, so both enums need a
		// constant of that name.
		CMIParticle part = CMIParticle.getCMIParticle(effect.name());

		CMIEffect par = new CMIEffect(part);
		par.setAmount(0);
		par.setSpeed(1);
		// Channels are passed blue, green, red to match fromBGR's parameter order, so the
		// resulting color equals the given one.
		par.setColor(org.bukkit.Color.fromBGR(color.getBlue(), color.getGreen(), color.getRed()));

		// The same effect is sent twice on each call.
		playEffect(player, loc, par);
		playEffect(player, loc, par);
		return;
	}

	@Override
	public void playEffect(Player player, Location loc, Effect effect, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
		CMIParticle part = CMIParticle.getCMIParticle(effect.name());

		CMIEffect par = new CMIEffect(part);
		par.setAmount(amount);
		par.setOffset(new Vector(offsetX, offsetY, offsetZ));
		par.setSpeed(speed);

		playEffect(player, loc, par);
		return;
	}

	@Override
	public void playEffect(Player player, Location loc, CMIParticle p, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
		CMIEffect par = new CMIEffect(p);
		par.setAmount(amount);
		par.setOffset(new Vector(offsetX, offsetY, offsetZ));
		par.setSpeed(speed);
		playEffect(player, loc, par);
		return;
	}

	@Override
	public void playEffect(Player player, Location location, CMIEffect effect) {
		// Every other overload ends here, and the class keeps no state of its own between calls.
		CMILib.getInstance().getReflectionManager().playEffect(player, location, effect);
	}

}
