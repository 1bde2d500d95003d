/*
 * Holds a convex region in a named world as its corner points and the triangles that bound it,
 * plus a vertical span. The Y span is kept apart from the points and is set only through the
 * setters. The world is looked up by name on each call.
 */
package com.Quarilor.sv.AreaShapes;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class ConvexArea implements ShapeInterface {

	private List<svBlockVector> points;
	private List<svTriangle> triangles;
	/**
	 * Defaults give a negative height (0 - 255 = -255) until both setters are called.
	 */
	private double minY = 255, maxY = 0;
	protected String worldName;

	protected ConvexArea() {
	}

	@Override
	public ConvexArea clone() {
		return new ConvexArea(worldName, points, triangles);
	}

	public ConvexArea(String worldName, List<svBlockVector> points, List<svTriangle> triangles) {
		// With no points the constructor returns at once, leaving the world name, points and
		// triangles null.
		if (points == null || points.isEmpty())
			return;

		this.worldName = worldName;
		this.points = points;
		this.triangles = triangles;
	}

	public World getWorld() {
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
		return maxY - minY;
	}

	public void setMinY(double minY) {
		this.minY = minY;
	}

	public void setMaxY(double maxY) {
		this.maxY = maxY;
	}

	public List<svTriangle> getTriangles() {
		return triangles;
	}

}
