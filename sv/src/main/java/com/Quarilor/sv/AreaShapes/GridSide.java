/*
 * Gives each side of a grid cell the index step to the neighbouring cell. For example, cell 3, 5
 * has its North neighbour at 3 + (-1), 5 = 2, 5.
 */
package com.Quarilor.sv.AreaShapes;

/**
 * The four sides of a grid cell, each with the grid index offset of the cell across it: East and
 * West step along Z, North and South along X. East and North are the cell's start edges (offset
 * -1), so they are drawn at the cell's start, West and South at its far end.
 */
public enum GridSide {
	North(-1, 0),
	East(0, -1),
	South(1, 0),
	West(0, 1);

	private int x;
	private int z;

	GridSide(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}
}
