/*
 * An immutable three-component vector of doubles. Each operation reads the final fields and
 * returns a new instance. Because of that, one instance can be shared freely; the CuboidSide
 * constants, for example, hold theirs for the whole run.
 */
package com.Quarilor.sv.AreaShapes;

import org.bukkit.Location;

/**
 * No setters: every operation returns a new vector and leaves this one as it is.
 */
public final class svVector {

	private final double x;
	private final double y;
	private final double z;

	public static svVector at(double x, double y, double z) {
		return new svVector(x, y, z);
	}

	/**
	 * Takes the exact coordinates, not the block ones; the world is dropped.
	 */
	public static svVector at(Location loc) {
		// Location.getX and the others give the exact position, so 10.7 stays 10.7 and is not
		// floored to block 10.
		return new svVector(loc.getX(), loc.getY(), loc.getZ());
	}

	private svVector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public svVector add(double x, double y, double z) {
		return new svVector(this.x + x, this.y + y, this.z + z);
	}

	/**
	 * Delegates to the three-number add, so both forms give the same result.
	 */
	public svVector add(svVector other) {
		return add(other.x, other.y, other.z);
	}

	public svVector subtract(svVector other) {
		return new svVector(x - other.x, y - other.y, z - other.z);
	}

	public svVector multiply(double n) {
		return new svVector(x * n, y * n, z * n);
	}

	/**
	 * A zero vector has no direction and gives NaN components.
	 */
	public svVector normalize() {
		// 1D keeps the division in floating point. For example, 3, 4, 0 has length 5 and becomes
		// 0.6, 0.8, 0.
		return multiply(1D / length());
	}

	/**
	 * Right-handed: 1, 0, 0 crossed with 0, 1, 0 gives 0*0 - 0*1, 0*0 - 1*0, 1*1 - 0*0 = 0, 0, 1.
	 */
	public svVector cross(svVector other) {
		return new svVector(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x);
	}

	public double dot(svVector other) {
		return x * other.x + y * other.y + z * other.z;
	}

	/**
	 * The square root of the vector's dot product with itself, so 3, 4, 0 gives sqrt(25) = 5. It
	 * is private, and callers reach it only through normalize and distance.
	 */
	private double length() {
		return Math.sqrt(dot(this));
	}

	/**
	 * The length of the difference, so from 0, 0, 0 to 3, 4, 0 it is 5, and swapping the two
	 * points gives the same value.
	 */
	public double distance(svVector other) {
		return subtract(other).length();
	}

	/**
	 * Kept for callers written against mutable vectors; being immutable, this is the same value.
	 */
	@Override
	public svVector clone() {
		return new svVector(x, y, z);
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

}
