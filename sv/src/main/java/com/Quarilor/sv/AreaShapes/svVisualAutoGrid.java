/*
 * Builds particle positions for a rectangular grid of cells laid out from a corner location.
 * Before any points are placed, checkRel gives each non-null GridArea the effect type of each
 * neighbour. getLocations then places each cell's outline points, leaving out sides shared with a
 * same-type neighbour, and, when fill is on, ten scattered points. calculateLocations groups the
 * positions by each cell's effect type and passes them to setLocations. It reads corner and
 * cellSize as they are when it runs, so any centerGrid call must come before it.
 */
package com.Quarilor.sv.AreaShapes;

import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.svEffectType;
import com.Quarilor.sv.Sv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class svVisualAutoGrid extends svVisual implements svVisualInterface {

	protected Double fixY = null;
	protected GridArea[][] grid;
	protected Location corner;
	protected double cellSize;

	/**
	 * Registers this visual on the player's state under the area type as soon as it is built.
	 */
	public svVisualAutoGrid(Player player, World world, GridArea[][] grid, Location corner, double cellSize, AreaType type) {
		super(player, world, type);
		this.grid = grid;
		this.corner = corner;
		this.cellSize = cellSize;
		Sv.getInstance().getSvPlayer(player).setVisual(type, this);
	}

	/**
	 * Starts with the player's position as the corner, then shifts the corner so the grid is
	 * centred on the player.
	 */
	public svVisualAutoGrid(Player player, World world, GridArea[][] grid, double cellSize, AreaType type) {
		this(player, world, grid, player.getLocation().clone(), cellSize, type);
		centerGrid(player.getLocation().clone());

	}

	public svVisualAutoGrid(Player player, World world, GridArea[][] grid, Location corner, double cellSize, AreaType type, String key) {
		this(player, world, grid, corner, cellSize, type);
		Sv.getInstance().getSvPlayer(player).setVisual(key, this);
	}

	public svVisualAutoGrid(Player player, World world, GridArea[][] grid, Location corner, double cellSize) {
		this(player, world, grid, corner, cellSize, AreaType.GRID);
	}

	@Override
	public void startRender() {
		if (!locationsCalculated)
			calculateLocations();
		super.startRender();
	}

	/**
	 * The z bound uses the current row's length, so rows are taken to be equal in length.
	 */
	protected void checkRel() {
		for (int i = 0; i < grid.length; i++) {
			for (int j = 0; j < grid[i].length; j++) {
				GridArea area = grid[i][j];
				if (area == null)
					continue;
				for (GridSide side : GridSide.values()) {
					int x = i + side.getX();
					int z = j + side.getZ();
					if (x < 0 || x >= grid.length || z < 0 || z >= grid[i].length)
						continue;
					if (grid[x][z] == null)
						continue;
					area.addRel(side, grid[x][z].getType());
				}
			}
		}
	}

	/**
	 * The offset is half the cell count, truncated, in whole cells. A grid 5 cells wide with
	 * cellSize 2 gives (5*2)/2/2 = 2.5, cast to 2, so x moves back 4 blocks. Y is kept, and grid
	 * must have at least one row because grid[0] is read.
	 */
	public void centerGrid(Location loc) {
		corner = loc.clone().add(-(int) ((grid.length * cellSize) / 2D / cellSize) * cellSize, 0, -(int) ((grid[0].length * cellSize) / 2D / cellSize) * cellSize);
	}

	/**
	 * Snaps x and z to the chunk's lowest corner (chunk index times 16), keeps y, then applies the
	 * same half-grid offset as centerGrid.
	 */
	public void centerGridToChunkEdge(Location loc) {
		Location corner = loc.clone();
		corner.setX(corner.getChunk().getX() * 16);
		corner.setZ(corner.getChunk().getZ() * 16);
		this.corner = corner.add(-(int) ((grid.length * cellSize) / 2D / cellSize) * cellSize, 0, -(int) ((grid[0].length * cellSize) / 2D / cellSize) * cellSize);
	}

	@Override
	public void calculateLocations() {
		// Set before the online check, so startRender does not retry for an offline player.
		locationsCalculated = true;
		if (!isOnline())
			return;
		clearLocations();
		// Neighbour types must be recorded before getLocations, which uses them to drop shared
		// edges.
		checkRel();
		HashMap<svEffectType, List<Location>> locs = new HashMap<svEffectType, List<Location>>();
		for (int i = 0; i < grid.length; i++) {
			for (int j = 0; j < grid[i].length; j++) {
				GridArea area = grid[i][j];
				if (area == null)
					continue;
				List<Location> loc = locs.get(area.getType());
				if (loc == null) {
					loc = new ArrayList<Location>();
					locs.put(area.getType(), loc);
				}
				loc.addAll(getLocations(area));
			}
		}

		setLocations(locs);
	}

	private double inset = 0.1;

	private List<Location> getLocations(GridArea area) {
		List<Location> locs = new ArrayList<Location>();
		double startX = corner.getX() + area.getVector().getX() * cellSize;
		double startZ = corner.getZ() + area.getVector().getZ() * cellSize;

		double spacing = getEffect(area.getType()).getCollumnSpacing();

		World w = area.getWorld();

		if (isFill()) { // Add random scatter dots inside the cell
			Random r = new Random();
			for (int i = 0; i < 10; i++) {
				// cellSize 2.5 gives nextInt(25), so offsets run from 0.0 to 2.4. A cellSize below
				// 0.1 gives a bound of 0, which nextInt rejects.
				double x = r.nextInt((int) (cellSize * 10)) / 10D;
				double z = r.nextInt((int) (cellSize * 10)) / 10D;
				Location loc = new Location(w, startX + x, getFixY() - 1, startZ + z);
				if (isClimbing())
					loc = Sv.getInstance().getSelectionManager().findEmpty(loc);
				if (loc != null)
					locs.add(loc);
			}
		}

		for (GridSide side : GridSide.values()) { // Add all the edges of the intended area
			// Adjoining cells of the same type share no drawn edge, so together they show one
			// outline.
			if (area.getRel(side) != null && area.getRel(side) == area.getType())
				continue;
			if (side == GridSide.East || side == GridSide.West) {
				// A side whose neighbour index falls outside the grid is skipped, so no edge is
				// placed along the grid's outer border.
				if (area.getVector().getZ() + side.getZ() >= grid[0].length)
					continue;
				if (area.getVector().getZ() + side.getZ() < 0)
					continue;
				// Runs from startX to startX + cellSize inclusive: cellSize 2 with spacing 0.5
				// gives five points, at +0, +0.5, +1, +1.5 and +2.
				for (double x = startX; x <= startX + cellSize; x += spacing) {
					double inset = side == GridSide.East ? this.inset : -this.inset;
					// A negative Z offset puts the line on the cell's near edge, startZ. Otherwise
					// it goes at startZ plus the offset times cellSize. East then shifts it by
					// +inset and West by -inset.
					Location loc = new Location(w, x, getFixY() - 1, startZ + (side.getZ() < 0 ? 0 : side.getZ()) * cellSize + inset);
					if (isClimbing())
						loc = Sv.getInstance().getSelectionManager().findEmpty(loc);
					if (loc != null)
						locs.add(loc);
				}
			} else {
				if (area.getVector().getX() + side.getX() >= grid.length)
					continue;
				if (area.getVector().getX() + side.getX() < 0)
					continue;
				for (double z = startZ; z <= startZ + cellSize; z += spacing) {
					double inset = side == GridSide.North ? this.inset : -this.inset;
					Location loc = new Location(w, startX + (side.getX() < 0 ? 0 : side.getX()) * cellSize + inset, getFixY() - 1, z);
					if (isClimbing())
						loc = Sv.getInstance().getSelectionManager().findEmpty(loc);
					if (loc != null)
						locs.add(loc);
				}
			}
		}
		return locs;
	}

	private Boolean fill = null;

	public boolean isFill() {
		// Read once from the player's selection for this type and cached, and setFill overrides
		// it.
		if (fill == null)
			fill = getSourcePlayer().getSelection(type).isFillIn();
		return fill;
	}

	public void setFill(boolean fill) {
		this.fill = fill;
	}

	public double getInset() {
		return inset;
	}

	public void setInset(double inset) {
		this.inset = inset;
	}

	@Override
	public AreaType getAreaType() {
		return type;
	}

}
