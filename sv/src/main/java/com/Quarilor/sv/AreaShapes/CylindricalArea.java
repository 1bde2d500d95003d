/*
 * Holds the measures of an upright elliptic cylinder and whether each flat end is shown. It does
 * no geometry itself and leaves the drawing to whatever reads it.
 */
package com.Quarilor.sv.AreaShapes;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * An upright elliptic cylinder around its centre: height along Y, length across Z and width across
 * X, each a full extent rather than a radius.
 */
public class CylindricalArea implements ShapeInterface {

	/**
	 * Held as given, not copied, so moving the caller's location also moves this cylinder.
	 */
	private Location center;
	private double height;
	private double length;
	private double width;
	/**
	 * Both ends are shown until set off.
	 */
	private boolean showTop = true;
	private boolean showBottom = true;

	/**
	 * No check is made on the sizes, so zero or negative extents are stored as they are.
	 */
	public CylindricalArea(Location center, double height, double length, double width) {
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

	public boolean isShowTop() {
		return showTop;
	}

	/**
	 * Only the end flags can change after construction, and the measures stay as built.
	 */
	public void setShowTop(boolean showTop) {
		this.showTop = showTop;
	}

	public boolean isShowBottom() {
		return showBottom;
	}

	public void setShowBottom(boolean showBottom) {
		this.showBottom = showBottom;
	}

}
