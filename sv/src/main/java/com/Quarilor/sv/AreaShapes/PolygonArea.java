/*
 * Keeps a prism's outline and its vertical bounds, and looks up its world by name on each call
 * rather than holding the world.
 */
package com.Quarilor.sv.AreaShapes;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;

/**
 * An upright prism: the points give its outline on X and Z, in order, and the Y bounds its floor
 * and top.
 */
public class PolygonArea implements ShapeInterface {

	private List<svBlockVector> points;
	/**
	 * Starts inverted (min 255, max 0), like ConvexArea, so getHeight returns -255 until both bounds
	 * are set.
	 */
	private double minY = 255, maxY = 0;
	protected String worldName;

	/**
	 * The point list is held as given, not copied.
	 */
	public PolygonArea(String worldName, List<svBlockVector> points) {
		this.worldName = worldName;
		this.points = points;
	}

	public World getWorld() {
		// Bukkit gives null when no loaded world has this name, so callers get null after the
		// world unloads.
		return Bukkit.getWorld(worldName);
	}

	public List<svBlockVector> getPoints() {
		return points;
	}

	public double getMinY() {
		return minY;
	}

	public double getMaxY() {
		return maxY;
	}

	public double getHeight() {
		// Negative while the defaults stand. For example, setting only maxY to 70 gives 70 - 255 =
		// -185.
		return maxY - minY;
	}

	/**
	 * Neither setter checks the other bound, so minY may end above maxY and the height then comes
	 * out negative.
	 */
	public void setMinY(double minY) {
		this.minY = minY;
	}

	public void setMaxY(double maxY) {
		this.maxY = maxY;
	}

}
