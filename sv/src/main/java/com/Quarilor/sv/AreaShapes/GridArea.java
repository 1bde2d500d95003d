/*
 * Holds one grid cell: a world, a position vector and its own effect type, plus an optional effect
 * type for each neighbouring side.
 */
package com.Quarilor.sv.AreaShapes;

import com.Quarilor.sv.Containers.svEffectType;

import java.util.HashMap;

import org.bukkit.World;

public class GridArea implements ShapeInterface {

	protected World world;
	private svVector vector;
	private svEffectType type;
	/**
	 * Per-side effect types; sides never passed to addRel read back as null.
	 */
	private HashMap<GridSide, svEffectType> rel = new HashMap<GridSide, svEffectType>();

	protected GridArea() {
	}

	@Override
	public GridArea clone() {
		return new GridArea(world, vector, type);
	}

	public GridArea(World world, svVector vector, svEffectType type) {
		this.world = world;
		this.vector = vector;
		this.type = type;
	}

	public World getWorld() {
		return world;
	}

	public svVector getVector() {
		return vector;
	}

	public svEffectType getType() {
		return type;
	}

	public svEffectType getRel(GridSide side) {
		return rel.get(side);
	}

	/**
	 * A second call for the same side replaces the earlier type.
	 */
	public void addRel(GridSide side, svEffectType type) {
		rel.put(side, type);
	}

}
