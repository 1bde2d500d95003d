/*
 * Keeps an ellipsoid's centre and radii for a visual to draw, and does no geometry itself.
 */
package com.Quarilor.sv.AreaShapes;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * An ellipsoid given by its centre and its three radii.
 */
public class SphericalArea implements ShapeInterface {

	/**
	 * Held as given, not copied, so changes the caller makes to this location move the ellipsoid.
	 */
	private Location center;
	private double height;
	private double length;
	private double width;

	/**
	 * The radii come in Y, X, Z order: height is the Y radius, length the X one, width the Z one.
	 */
	public SphericalArea(Location center, double height, double length, double width) {
		this.center = center;
		this.height = height;
		this.length = length;
		this.width = width;
	}

	public World getWorld() {
		return center.getWorld();
	}

	public Location getCenter() {
		return center;
	}

	public double getHeight() {
		return height;
	}

	public double getLength() {
		return length;
	}

	public double getWidth() {
		return width;
	}

}
