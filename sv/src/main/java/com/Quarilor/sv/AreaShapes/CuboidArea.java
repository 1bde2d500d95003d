/*
 * An axis-aligned box in one world, kept as a low and a high corner. The public constructor sorts
 * any two corners axis by axis into fresh locations, and clone builds an empty instance and fills
 * it with copies. The corners are handed out live, and gp and plot set their Y in place on each
 * update to keep a band at the player's height.
 */
package com.Quarilor.sv.AreaShapes;

import org.bukkit.Location;
import org.bukkit.World;

public class CuboidArea implements ShapeInterface {

	/**
	 * Holds the smallest coordinate on every axis once built, and its world is the area's world.
	 */
	private Location lowLoc;
	private Location highLoc;

	/**
	 * The corners may come in any order; each axis is sorted into a new low and high corner, so the
	 * given locations are never held or changed. The world is taken from the first one.
	 */
	public CuboidArea(Location startLoc, Location endLoc) {
		World world = startLoc.getWorld();
		lowLoc = new Location(world, Math.min(startLoc.getX(), endLoc.getX()), Math.min(startLoc.getY(), endLoc.getY()), Math.min(startLoc.getZ(), endLoc.getZ()));
		highLoc = new Location(world, Math.max(startLoc.getX(), endLoc.getX()), Math.max(startLoc.getY(), endLoc.getY()), Math.max(startLoc.getZ(), endLoc.getZ()));
	}

	/**
	 * Leaves both corners null. clone fills them right after, and any other use before they are
	 * set throws NullPointerException.
	 */
	protected CuboidArea() {
	}

	/**
	 * Both corners are copied as they stand, so moving the copy's corners leaves this area as it is.
	 */
	@Override
	public CuboidArea clone() {
		CuboidArea copy = new CuboidArea();
		copy.lowLoc = lowLoc.clone();
		copy.highLoc = highLoc.clone();
		return copy;
	}

	/**
	 * The world comes from the low corner, which was built with the start location's world.
	 */
	public World getWorld() {
		return lowLoc.getWorld();
	}

	/**
	 * The live corner: moving it moves the area, and nothing re-sorts the corners afterwards.
	 */
	public Location getLowLoc() {
		return lowLoc;
	}

	public Location getHighLoc() {
		return highLoc;
	}

	/**
	 * Sizes count blocks, both corner blocks included: corners at block x 10 and 12 give 3.
	 */
	public int getXSize() {
		return highLoc.getBlockX() - lowLoc.getBlockX() + 1;
	}

	/**
	 * Block-based, so corners at y 60.0 and y 63.9 count 4 blocks, not 3.9.
	 */
	public int getYSize() {
		return highLoc.getBlockY() - lowLoc.getBlockY() + 1;
	}

	public int getZSize() {
		return highLoc.getBlockZ() - lowLoc.getBlockZ() + 1;
	}

}
