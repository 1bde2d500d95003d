/*
 * Draws an ellipsoid as stacked horizontal rings near the watching player, all in Effect1. For
 * each area, ring offsets start at half the primary column spacing and grow by that spacing while
 * below the area's height. Each offset yields a ring below and a ring above the center, each kept
 * only when its height is within range of the player's block Y. A ring's radii are the area's
 * length and width scaled to the ellipsoid's cross-section. plotEllipse draws only the arc facing
 * a distant player and skips points that are out of range or in non-empty blocks.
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
import org.bukkit.util.Vector;

public class svVisualSphere extends svVisual implements svVisualInterface {

	/**
     * Create a spherical area visualization
     * 
     * @param observer		the target player
     * @param sphericalArea The area
     * @param type			The type of area
     */
	public svVisualSphere(Player observer, SphericalArea sphericalArea, AreaType type) {
		super(observer, sphericalArea.getWorld(), type);
		sphericalAreas.add(sphericalArea);
		Sv.getInstance().getSvPlayer(observer).setVisual(type, this);
	}
	
	public svVisualSphere(Player observer, SphericalArea sphericalArea, AreaType type, String tag) {
		super(observer, sphericalArea.getWorld(), type, tag);
		sphericalAreas.add(sphericalArea);
		Sv.getInstance().getSvPlayer(observer).setVisual(tag, this);
	}
	
	public svVisualSphere(Player observer, Set<SphericalArea> sphericalAreas, AreaType type) {
		// The world comes from whichever area the set yields first, or from the player's world
		// when the set is null or empty.
		super(observer, (sphericalAreas == null || sphericalAreas.isEmpty()) ? observer.getWorld() :  sphericalAreas.iterator().next().getWorld(), type);
		if (sphericalAreas != null)
			this.sphericalAreas.addAll(sphericalAreas);
		Sv.getInstance().getSvPlayer(observer).setVisual(type, this);
	}


	/**
     * Create a spherical area visualization, type is assumed to be SPAWNER.
     * 
     * @param observer		the target player
     * @param sphericalArea			The area
     */
	
	public svVisualSphere(Player observer, SphericalArea sphericalArea) {
		this(observer, sphericalArea, AreaType.SPAWNER);
	}
	

	private double fixY = -1;
	Set<SphericalArea> sphericalAreas = new HashSet<SphericalArea>();

	@Override
	public void startRender() {
		if (!locationsCalculated) calculateLocations();
		super.startRender();
	}
	
	@Override
	public void calculateLocations() {
		locationsCalculated = true;
		if(!isOnline()) {
			return;
		}

		List<Location> locations = new ArrayList<Location>();

		for(SphericalArea sphericalArea : sphericalAreas) {
			double height = sphericalArea.getHeight();
			double length = sphericalArea.getLength();
			double width = sphericalArea.getWidth();
			Location center = sphericalArea.getCenter().clone();
			List<Vector> interD = new ArrayList<Vector>();
			// Example: spacing 2 and height 5 give offsets 1 and 3, so rings sit at center Y ±1
			// and ±3 and none at the center itself.
			double x = (getPrimaryEffect().getCollumnSpacing() / 2);
			while (x < height) {
				double dist1 = center.getY() - x - getSourcePlayer().getPlayer().getLocation().getBlockY();

				if (dist1 < 0) dist1 = -dist1;

				double dist2 = center.getY() + x - getSourcePlayer().getPlayer().getLocation().getBlockY();

				if (dist2 < 0) dist2 = -dist2;

				boolean inRange = false;
				boolean inRange2 = false;
				if (dist1 >= 0 && dist1 <= getRange()) { 
					inRange = true;
				}

				if (dist2 >= 0 && dist2 <= getRange()) {
					inRange2 = true;
				}

				if (inRange || inRange2) {
					Vector loc0 = new Vector(center.getX(), center.getY()-x, center.getZ());
					Vector loc2 = new Vector(center.getX(), center.getY()+x, center.getZ());
					// horizontal radius shrinks with the distance from the center height
					double ang = Math.asin((Math.abs(loc0.getY() -center.getY()))/height);
					// cos(asin(x/height)) equals sqrt(1 - (x/height)²). Offset 3 of height 5 gives
					// asin(0.6) and cosine 0.8, so the radii are 0.8 times length and width.
					double h1 = Math.cos(ang);
					double x2 = length * h1;
					double z2 = width * h1;
					
					// The radius vector's Y is 0, which selects the X-Z branch in plotEllipse, so
					// rings lie flat.
					if (inRange) interD.addAll(plotEllipse(loc0, new Vector(x2, 0 ,z2)));
					if (inRange2) interD.addAll(plotEllipse(loc2, new Vector(x2, 0 ,z2)));
				}
				x+= getPrimaryEffect().getCollumnSpacing();
			}
		
			
			if (!interD.isEmpty()) {
				for(Vector v1 : interD) {
					locations.add(new Location(getWorld(), v1.getX(), v1.getY(), v1.getZ()));
				}
			}
		}
		setLocations(svEffectType.Effect1, locations);
	}
	
	

	private List<Vector> plotEllipse(Vector center, Vector radius) {
		Player p = getSourcePlayer().getPlayer();
		int pX = p.getLocation().getBlockX();
		int pZ = p.getLocation().getBlockZ();

		double angRad = Math.atan2(pX - center.getX(), pZ - center.getZ());
		double angDeg = (Math.toDegrees(angRad));
		// The heading toward the player is shifted into [0, 360) degrees, turned into a fraction
		// of a turn, and then into a parameter where the ring faces the player. A player due +X
		// gives 90°, fraction 0.25 and angle 1, whose cosine puts the point at +X.
		double angle = 1-(((angDeg + (Math.ceil(-angDeg / 360) * 360)) * 100) / 360) / 100 + .25;

		List<Vector> vecs = new ArrayList<Vector>();

		// The circumference is estimated from the largest radius, so on a flattened ring the
		// points along the shorter sides lie closer than rowSpacing.
		double ellipseLength = 2 * Math.max(radius.getX(), Math.max(radius.getY(), radius.getZ())) * Math.PI;

		double dist = p.getLocation().distance(new Location(p.getWorld(),center.getX(), center.getY(), center.getZ()));
		// The sum equals 2/dist turns on each side. At distance 8 the arc spans a quarter turn
		// either way, half the ring. Closer than 2 blocks, it becomes the full turn from 0 to 1.
		double distFactor = 1./dist + (dist) / (dist*dist);
		
		if (distFactor > 1) {
			distFactor = .5;
			angle = .5;
		}
		double startAngle = angle - distFactor;
		double endAngle = angle + distFactor;
		
		if (endAngle - startAngle > 1) endAngle = startAngle + 1;
		
		// close to the center the whole ellipse is drawn
		if (dist < getRange()) {
			startAngle = 0;
			endAngle = 1;
		}
		double theta = startAngle;
		int y1Sp = 0;
		// The step is rowSpacing over the circumference, measured in turns. Radius 10 and
		// rowSpacing 2 give about 0.032, roughly 31 points per full ring, and the counter caps the
		// loop at 10000.
		for (double partLength = getPrimaryEffect().getRowSpacing() / ellipseLength; theta < endAngle && ++y1Sp <= 10000; theta += partLength) {
			
			double x = center.getX();
			double y = center.getY();
			double z = center.getZ();

			// The zero radius picks the plane. If no radius is zero, the point stays at the
			// center.
			if (radius.getX() == 0) {
				y = center.getY() + (Math.cos(theta * 2 * Math.PI) * radius.getY());
				z = center.getZ() + (Math.sin(theta * 2 * Math.PI) * radius.getZ());

			} else if (radius.getY() == 0) {
				x = center.getX() + (Math.cos(theta * 2 * Math.PI) * radius.getX());
				z = center.getZ() + (Math.sin(theta * 2 * Math.PI) * radius.getZ());

			} else if (radius.getZ() == 0) {
				x = center.getX() + (Math.cos(theta * 2 * Math.PI) * radius.getX());
				y = center.getY() + (Math.sin(theta * 2 * Math.PI) * radius.getY());

			}
			Location vis = new Location(p.getWorld(),x,y,z);

			if (!inRange(p.getLocation(),vis,getRange()) || !vis.getBlock().isEmpty()) {
				continue;
			}

			vecs.add(new Vector(x, y, z));
		}
		return vecs;
	}
	
	/**
	 * Uses the same per-axis block-distance cube test as the polygon visual, but with range passed
	 * in. The Integer is unboxed, so a null range throws.
	 */
	private static boolean inRange(Location loc0, Location loc,
			Integer range) {
		
		double dX = loc.getBlockX() - loc0.getBlockX();
		
		if (dX < 0) dX = -dX;
		
		double dZ = loc.getBlockZ() - loc0.getBlockZ();
		
		if (dZ < 0) dZ = -dZ;
		
		double dY = loc.getBlockY() - loc0.getBlockY();
		
		if (dY < 0) dY = -dY;
		
		if (dX > range 
				|| dY > range
				|| dZ > range) return false;
		
		return true;
		
	}

	@Override
	public double getFixY() {
		return fixY;
	}

	@Override
	public void setFixY(double fixY) {
		this.fixY= fixY;
	}
	
	/**
	 * The first call reads the selection's Effect1 and stores it on this visual with setEffect, so
	 * later calls read it through getEffect.
	 */
	public svEffect getPrimaryEffect() {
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
	

	@Override
	public AreaType getAreaType() {
		return type;
	}

}
