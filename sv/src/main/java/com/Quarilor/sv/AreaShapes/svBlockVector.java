/*
 * Immutable integer block coordinate built only through the static at factories.
 */
package com.Quarilor.sv.AreaShapes;

public final class svBlockVector {

	private int x;
	private int y;
	private int z;

	/**
	 * Flooring maps -0.5 to -1, not 0, so negative coordinates fall in the right block.
	 */
	public static svBlockVector at(double x, double z) {
		return at((int) Math.floor(x), (int) Math.floor(z));
	}

	public static svBlockVector at(double x, double y, double z) {
		return at((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	/**
	 * The two-coordinate form leaves y at its default of 0.
	 */
	public static svBlockVector at(int x, int z) {
		return new svBlockVector(x, z);
	}

	public static svBlockVector at(int x, int y, int z) {
		return new svBlockVector(x, y, z);
	}

	private svBlockVector(int x, int z) {
		this.x = x;
		this.z = z;
	}

	private svBlockVector(int x, int y, int z) {
		this.x = x;
		this.z = z;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

}
