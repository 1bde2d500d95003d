/*
 * Turns one or more convex shapes into two sets of particle positions near the player: the edges
 * of each shape's triangles, and the closed loop through its points. shortenVectors first trims
 * each line toward a square of range blocks around the player. remakePlotLineInRange then samples
 * the line and keeps only samples inside a box of range blocks. Triangle edges that match two
 * consecutive loop points are left to the loop alone. Triangle edges go to Effect1 and loop lines
 * to Effect2, each sampled at its effect's column spacing.
 */
package com.Quarilor.sv.AreaShapes;

import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.svEffect;
import com.Quarilor.sv.Containers.svEffectType;
import com.Quarilor.sv.Sv;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class svVisualConvex extends svVisual implements svVisualInterface {

	private double fixY = -1;

	/**
	 * Areas are drawn one after another in HashSet iteration order, which is not fixed.
	 */
	Set<ConvexArea> convexAreas = new HashSet<ConvexArea>();

	public svVisualConvex(Player player, ConvexArea convexArea, AreaType type) {
		super(player, convexArea.getWorld(), type);
		convexAreas.add(convexArea);
		Sv.getInstance().getSvPlayer(player).setVisual(type, this);
	}

	public svVisualConvex(Player player, ConvexArea convexArea, AreaType type, String key) {
		// This constructor registers the visual under key, where the others use type.
		super(player, convexArea.getWorld(), type, key);
		convexAreas.add(convexArea);
		Sv.getInstance().getSvPlayer(player).setVisual(key, this);
	}

	public svVisualConvex(Player player, ConvexArea convexArea) {
		this(player, convexArea, AreaType.WECYL);
	}

	public svVisualConvex(Player player, Set<ConvexArea> convexAreas, AreaType type) {
		// The world comes from the first area in iteration order, or from the player's world when
		// the set is null or empty.
		super(player, convexAreas != null && !convexAreas.isEmpty() ? convexAreas.iterator().next().getWorld() : player.getWorld(), type);
		this.convexAreas.addAll(convexAreas);
		Sv.getInstance().getSvPlayer(player).setVisual(type, this);
	}

	@Override
	public void startRender() {
		if (!locationsCalculated) {
			calculateLocations();
		}
		super.startRender();
	}

	@Override
	public void calculateLocations() {
		// Set before the online check, so startRender does not retry for an offline player.
		locationsCalculated = true;

		if (!isOnline())
			return;

		ArrayList<Location> plotLocationsPrimary = new ArrayList<Location>();
		ArrayList<Location> plotLocationsSecondary = new ArrayList<Location>();

		for (ConvexArea convexArea : convexAreas) {

			// Each area's own points, so the point loop below joins no two areas.
			ArrayList<svVector> pm = new ArrayList<svVector>();
			for (svBlockVector vector : convexArea.getPoints()) {
				// Adding 0.5 to block coordinates places each point at its block's centre.
				pm.add(svVector.at(vector.getX() + 0.5, vector.getY() + 0.5, vector.getZ() + 0.5));
			}

			ArrayList<svVector> linesAll = new ArrayList<svVector>();
			for (svTriangle triangle : convexArea.getTriangles()) {
				for (int i = 0; i < 3; i++) {
					// Vertices are flattened three per triangle. The loop below pairs each entry
					// with the next of its own triangle, and the third with the first.
					linesAll.add(svVector.at(triangle.getVertex(i).getX() + 0.5, triangle.getVertex(i).getY() + 0.5, triangle.getVertex(i).getZ() + 0.5));
				}
			}

			ArrayList<svVector> plotLinesPrimary = new ArrayList<svVector>();
			ArrayList<svVector> plotLinesSecondary = new ArrayList<svVector>();

			double spacingPrimary = getPrimaryEffect().getCollumnSpacing();
			double spacingSecondary = getSecondaryEffect().getCollumnSpacing();

			// The primary effect's row spacing is the step shortenVectors uses to trim lines of
			// both sets.
			double minimalLightSpace = getPrimaryEffect().getRowSpacing();

			// All range checks are centred on the player's current position, and all positions are
			// built in the player's world.
			Location loc = getSourcePlayer().getPlayer().getLocation();

			// Remake primary grid lines
			for (int i = 0; i < linesAll.size(); i++) {
				svVector p1 = linesAll.get(i);
				// Entries 0 and 1 of a triangle pair with the next entry, and entry 2 pairs with
				// entry 0, two back.
				svVector p2 = i % 3 < 2 ? linesAll.get(i + 1) : linesAll.get(i - 2);

				// An edge that matches the outline loop is drawn only as a secondary line, so it
				// is not drawn twice.
				if (sameVector(pm, p1, p2))
					continue;

				// Trim the line to the part within range of the player
				svVectors v = shortenVectors(minimalLightSpace, range, p1, p2, loc);
				if (v.getp1() == null || v.getp2() == null)
					continue;
				p1 = v.getp1();
				p2 = v.getp2();

				plotLinesPrimary.addAll(remakePlotLineInRange(spacingPrimary, range, p1, p2, loc, false));
			}

			// Remake secondary grid lines
			for (int i = 0; i < pm.size(); i++) {
				svVector p1 = pm.get(i);
				// The last point joins back to the first to close the loop, and a single point
				// joins itself.
				svVector p2 = i + 1 < pm.size() ? pm.get(i + 1) : pm.get(0);

				svVectors v = shortenVectors(minimalLightSpace, range, p1, p2, loc);
				if (v.getp1() == null || v.getp2() == null)
					continue;
				p1 = v.getp1();
				p2 = v.getp2();

				plotLinesSecondary.addAll(remakePlotLineInRange(spacingSecondary, range, p1, p2, loc, false));
			}

			for (svVector vector : plotLinesPrimary)
				plotLocationsPrimary.add(new Location(loc.getWorld(), vector.getX(), vector.getY(), vector.getZ()));

			for (svVector vector : plotLinesSecondary)
				plotLocationsSecondary.add(new Location(loc.getWorld(), vector.getX(), vector.getY(), vector.getZ()));
		}

		setLocations(svEffectType.Effect1, plotLocationsPrimary);
		setLocations(svEffectType.Effect2, plotLocationsSecondary);
	}

	// Whether p1 and p2 are consecutive points of pm, in either order
	private static boolean sameVector(ArrayList<svVector> pm, svVector p1, svVector p2) {

		// Exact double comparison works because both lists add 0.5 to coordinates the same way, so
		// equal source coordinates give equal doubles.
		for (int i = 0; i < pm.size(); i++) {
			svVector p3 = pm.get(i);
			svVector p4 = i + 1 < pm.size() ? pm.get(i + 1) : pm.get(0);

			if (p3.getX() == p1.getX() && p3.getY() == p1.getY() && p3.getZ() == p1.getZ())
				if (p4.getX() == p2.getX() && p4.getY() == p2.getY() && p4.getZ() == p2.getZ())
					return true;
			if (p4.getX() == p1.getX() && p4.getY() == p1.getY() && p4.getZ() == p1.getZ())
				if (p3.getX() == p2.getX() && p3.getY() == p2.getY() && p3.getZ() == p2.getZ())
					return true;
		}

		return false;
	}

	private List<svVector> remakePlotLineInRange(Double spacing, int range, svVector p1, svVector p2, Location loc, boolean skipEnds) {

		ArrayList<svVector> lineLocs = new ArrayList<svVector>();

		// Find the increments between points
		int count = (int) (p1.distance(p2) / spacing) + 1;

		double distance = p1.distance(p2) / Math.max(count - 1, 1);
		svVector dirn = p2.subtract(p1).normalize().multiply(distance);

		int ignoreSteps = skipEnds ? 1 : 0;
		int spacingVar = 1;
		int repeatLimit = 0;

		for (int k = ignoreSteps; k < count - ignoreSteps; k++) {

			if (++repeatLimit > 10000)
				break;

			svVector locNew = p1.add(dirn.multiply(k));

			// Ignore if the difference is greater than range
			double distY = locNew.getY() - loc.getBlockY();
			if (distY < 0)
				distY = -distY;

			if (distY > range) {
				continue;
			}

			if (!inRange(loc, new Location(loc.getWorld(), locNew.getX(), locNew.getY(), locNew.getZ()), range)) {
				// Offset for future points if this point is way out of range
				if (spacingVar < 15) {
					spacingVar++;
				}
				k += spacingVar;
			} else {
				spacingVar = 1;
				lineLocs.add(locNew);
			}
		}
		return lineLocs;
	}
	
	private boolean inRange(Location loc, Location locNew, Integer range) {

		// Per-axis block differences form a cube 2*range+1 blocks wide, centred on the player's
		// block.
		double distX = locNew.getBlockX() - loc.getBlockX();
		if (distX < 0)
			distX = -distX;
		double distZ = locNew.getBlockZ() - loc.getBlockZ();
		if (distZ < 0)
			distZ = -distZ;
		double distY = locNew.getBlockY() - loc.getBlockY();
		if (distY < 0)
			distY = -distY;
		if (distX > range || distY > range || distZ > range)
			return false;

		return true;
	}

	// Trims the line towards the range around loc; p1 is set to null when no point of the line is in range
	private svVectors shortenVectors(Double spacing, Integer range, svVector p1, svVector p2, Location loc) {

		boolean p1InRange = false;
		boolean p2InRange = false;

		// Find the increments between points
		int count = (int) (p1.distance(p2) / spacing) + 1;

		double distance = p1.distance(p2) / Math.max(count - 1, 1);
		svVector dirn = p2.subtract(p1).normalize().multiply(distance);

		svVectors vectors = new svVectors();

		vectors.setp1(p1);
		vectors.setp2(p2);

		int repeatLimit = 0;

		for (int k = 0; k < count; k++) {

			if (++repeatLimit > 10000)
				break;

			svVector locNew = p1.add(dirn.multiply(k));

			if (k == 0) {
				// Only X and Z are tested here, with strict bounds, so a point exactly range
				// blocks away counts as outside.
				if (locNew.getX() < loc.getBlockX() + range && locNew.getZ() < loc.getBlockZ() + range)
					if (locNew.getX() > loc.getBlockX() - range && locNew.getZ() > loc.getBlockZ() - range) {
						p1InRange = true;
					}
			}
			if (k + 1 >= count && !p2InRange) {
				// If the last sample is inside, a line lying wholly in the square keeps both
				// original ends.
				if (locNew.getX() < loc.getBlockX() + range && locNew.getZ() < loc.getBlockZ() + range)
					if (locNew.getX() > loc.getBlockX() - range && locNew.getZ() > loc.getBlockZ() - range) {
						p2InRange = true;
					}
			}

			if (!p1InRange) {
				// Check if other points are now in range of the location
				if (locNew.getX() < loc.getBlockX() + range && locNew.getZ() < loc.getBlockZ() + range)
					if (locNew.getX() > loc.getBlockX() - range && locNew.getZ() > loc.getBlockZ() - range) {

						vectors.setp1(locNew);
						p2InRange = true;
						break;
					}
			} else if (p1InRange) {
				// Check when the next point is out of range of the location
				if (locNew.getX() > loc.getBlockX() + range || locNew.getZ() > loc.getBlockZ() + range
						|| locNew.getX() < loc.getBlockX() - range || locNew.getZ() < loc.getBlockZ() - range) {
					vectors.setp2(locNew);
					p2InRange = true;
					break;
				}
			}

		}
		// p2InRange stays false only when no sample ever lay in the square, and the callers then
		// skip the line.
		if (!p2InRange)
			vectors.setp1(null);

		return vectors;
	}

	@Override
	public double getFixY() {
		return fixY;
	}

	@Override
	public void setFixY(double fixY) {
		this.fixY = fixY;
	}

	public svEffect getPrimaryEffect() {
		// Fetched from the player's selection for this type on first use and cached through
		// setEffect. The secondary and midline getters follow the same pattern.
		if (getEffect(svEffectType.Effect1) == null) {
			svEffect effect = getSourcePlayer().getSelection(type).getSvEffect(svEffectType.Effect1);
			setPrimaryEffect(effect);
			return effect;
		} else {
			return getEffect(svEffectType.Effect1);
		}

	}

	public void setPrimaryEffect(svEffect effect) {
		setEffect(svEffectType.Effect1, effect);
	}

	public svEffect getSecondaryEffect() {
		if (getEffect(svEffectType.Effect2) == null) {
			svEffect effect = getSourcePlayer().getSelection(type).getSvEffect(svEffectType.Effect2);
			setSecondaryEffect(effect);
			return effect;
		} else {
			return getEffect(svEffectType.Effect2);
		}

	}

	public void setSecondaryEffect(svEffect effect) {
		setEffect(svEffectType.Effect2, effect);
	}

	public svEffect getMidlinesEffect() {
		if (getEffect(svEffectType.Effect3) == null) {
			svEffect effect = getSourcePlayer().getSelection(type).getSvEffect(svEffectType.Effect3);
			setMidlinesEffect(effect);
			return effect;
		} else {
			return getEffect(svEffectType.Effect3);
		}

	}

	public void setMidlinesEffect(svEffect effect) {
		setEffect(svEffectType.Effect3, effect);
	}

	@Override
	public AreaType getAreaType() {
		return type;
	}

}
