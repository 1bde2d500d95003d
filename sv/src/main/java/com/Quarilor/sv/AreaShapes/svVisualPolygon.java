/*
 * Draws the outline of one or more polygonal prisms near the watching player. Each edge runs
 * between consecutive points, with the last wrapping to the first, and is first clipped to the
 * square range around the player. Effect1 then gets points along the clipped bottom edge, the
 * matching top edge and a vertical post at the clipped start. Effect2 gets horizontal rows between
 * bottom and top. Spacings come from the two effects, which are read from the player's selection
 * on first use and then stored. Locations are computed on the first startRender, or whenever
 * calculateLocations is called directly.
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

public class svVisualPolygon  extends svVisual implements svVisualInterface {

	/**
     * Create a poly area visualization
     * 
     * @param observer		the target player
     * @param polyArea		The area
     * @param type			The type of area
     */
	public svVisualPolygon(Player observer, PolygonArea polyArea, AreaType type) {
		super(observer, polyArea.getWorld(), type);
		polyAreas.add(polyArea);
		Sv.getInstance().getSvPlayer(observer).setVisual(type, this);
	}
	
	public svVisualPolygon(Player observer, PolygonArea polyArea, AreaType type, String tag) {
		super(observer, polyArea.getWorld(), type, tag);
		polyAreas.add(polyArea);
		Sv.getInstance().getSvPlayer(observer).setVisual(tag, this);
	}
	
	public svVisualPolygon(Player observer, Set<PolygonArea> polyAreas, AreaType type) {
		// The world comes from whichever area the set yields first, or from the player's world
		// when the set is null or empty.
		super(observer, (polyAreas == null || polyAreas.isEmpty()) ? observer.getWorld() :  polyAreas.iterator().next().getWorld(), type);
		if (polyAreas != null)
			this.polyAreas.addAll(polyAreas);
		Sv.getInstance().getSvPlayer(observer).setVisual(type, this);
	}


	/**
     * Create a poly area visualization, type is assumed to be WECYL.
     * 
     * @param observer		the target player
     * @param polyArea		The area
     */
	public svVisualPolygon(Player observer, PolygonArea polyArea) {
		this(observer, polyArea, AreaType.WECYL);
	}
	
	private double fixY = -1;
	Set<PolygonArea > polyAreas = new HashSet<PolygonArea>();

	@Override
	public void startRender() {
		// calculateLocations sets locationsCalculated before its online check, so even an early
		// return counts as done.
		if (!locationsCalculated) calculateLocations();
		super.startRender();
	}
	
	@Override
	public void calculateLocations() {
		locationsCalculated = true;
		if(!isOnline()) {return;}
		Location loc0 = getSourcePlayer().getPlayer().getLocation();

		ArrayList<Location> iL1 = new ArrayList<Location>();
		ArrayList<Location> iL2 = new ArrayList<Location>();
		for (PolygonArea polyArea: polyAreas) {
			ArrayList<svVector> iV1 = new ArrayList<svVector>();
			ArrayList<svVector> iV2 = new ArrayList<svVector>();
			
			ArrayList<svVector> v = new ArrayList<svVector>();
			List<svBlockVector> lms = new ArrayList<svBlockVector>(polyArea.getPoints());
			
			for (svBlockVector L : lms) {
				// Points are moved to block centers and placed at the area's minimum Y.
				v.add(svVector.at(L.getX() + .5,polyArea.getMinY() ,L.getZ() + .5));
			}
		
			double c1Spacing = getPrimaryEffect().getCollumnSpacing();
			double l1Spacing = getPrimaryEffect().getRowSpacing();
			double c2Spacing = getSecondaryEffect().getCollumnSpacing();
			double l2Spacing = getSecondaryEffect().getRowSpacing();
			
			for (int  wS = 0; wS < v.size(); wS++) {
				svVector v1 = v.get(wS);
				svVector v2 = wS+1 < v.size() ? v.get(wS+1) : v.get(0);
				
				// Clipping samples the edge at the secondary row spacing. A null start means no
				// sample fell inside the range square, so the edge is skipped.
				svVectors vs = shortenVectors(l2Spacing, v1 ,v2, loc0);
				
				if (vs.getp1() ==null) continue;
				
				svVector vo1 = vs.getp1();
				svVector vo2 = vs.getp2();
				
				svVector v1i = vo1.add(0,polyArea.getHeight(),0);
				svVector v2i = vo2.add(0,polyArea.getHeight(),0);
									
				iV1.addAll(remakePlotLineInRange(c1Spacing,vo1,vo2, loc0,false));
				iV1.addAll(remakePlotLineInRange(l1Spacing,v1i,v2i, loc0,false));
				iV1.addAll(remakePlotLineInRange(c1Spacing,vo1,v1i, loc0,false));
				
			
				// Rows start one c2Spacing above the base and stop below the full height, so they
				// never repeat the bottom or top edge. Passing true also drops each row's end
				// points.
				double height = c2Spacing;
				while (height < polyArea.getHeight()) {
					svVector b1 = vo1.add(0,height,0);
					svVector b2 = vo2.add(0,height,0);
				
					iV2.addAll(remakePlotLineInRange(l2Spacing,b1,b2, loc0,true));
					height += c2Spacing;
				}
			}
						
			for (svVector v1 : iV1) {
				iL1.add(new Location(loc0.getWorld(), v1.getX(), v1.getY(), v1.getZ()));
			}
			for (svVector v2 : iV2) {
				iL2.add(new Location(loc0.getWorld(), v2.getX(), v2.getY(), v2.getZ()));
			}
			
		}
		setLocations(svEffectType.Effect1, iL1);
		setLocations(svEffectType.Effect2, iL2);
		
	}
		
	private List<svVector> remakePlotLineInRange(Double cSpacing, svVector v1, svVector v2, Location loc0, boolean skipFirstLast){

		List<svVector> vis = new ArrayList<svVector>();
		
		// Example: a 10-block line with spacing 3 gives 10/3 + 1 = 4 points, spread 10/3 apart at
		// 0, 3.33, 6.67 and 10, so both ends are included.
		int cSC = (int) (v1.distance(v2) / cSpacing)+1;
		
		// Math.max keeps the divisor at 1 when the line is shorter than the spacing and only one
		// point fits.
		double vDist = v1.distance(v2) / Math.max(cSC-1, 1);
		
		svVector step = (v2.subtract(v1).normalize()).multiply(vDist);
		
		int cSi4 = (skipFirstLast) ? 1:0;
		int skP = 1;
		// caps the number of points checked
		int y1Sp = 0;
		for (int cSi3 = 0+cSi4; cSi3 < cSC-cSi4 && ++y1Sp <= 10000; cSi3++) {
			
			svVector v3 = v1.add(step.multiply(cSi3));
			
			// Points more than range blocks above or below the player's block Y are dropped before
			// the full check.
			double dY = v3.getY() - loc0.getBlockY();
			if (dY < 0) dY = -dY;
			if (dY > range) continue;
			
			Location l = new Location(loc0.getWorld(),v3.getX(),v3.getY(),v3.getZ());
			
			// out of range: skip ahead with a growing step
			if (!inRange(loc0,l)) {
				// Each consecutive miss widens the jump by one, up to 15, on top of the loop's own
				// increment. The first miss moves 3 indices on, the next 4, and so on up to 16. A
				// hit resets the jump.
				if (skP < 15) skP++;
				cSi3 = cSi3+skP;
				continue;
			}
			
			
			skP = 1;
			
			vis.add(v3);
			
		}
		
		return vis;
	
	}
	
	
	/**
	 * True when the point's block lies within range blocks of the player's block on each axis
	 * separately, which makes the range a cube rather than a sphere.
	 */
	private boolean inRange(Location loc0, Location loc) {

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

	/**
	 * Walks the edge in the same steps as remakePlotLineInRange and clips it to the open square of
	 * range blocks around the player on X and Z. If the start is outside, the first sample inside
	 * becomes p1 and p2 stays the original end. If the start is inside, the first later sample
	 * outside becomes p2. When no sample is inside, p1 is set to null.
	 */
	private svVectors shortenVectors(Double cSpacing, svVector v1, svVector v2, Location loc0) {
		
		int cSC = (int) (v1.distance(v2) / cSpacing)+1;
		
		double vDist = v1.distance(v2) / Math.max(cSC-1, 1);
		
		svVector step = (v2.subtract(v1).normalize()).multiply(vDist);
		
		boolean s = false;
		boolean f = false;
		
		svVectors vs = new svVectors();
		
		vs.setp1(v1);
		vs.setp2(v2);
		
		int y1Sp = 0;
		for (int cSi3 = 0; cSi3 < cSC && ++y1Sp <= 10000; cSi3++) {
			
			svVector v3 = v1.add(step.multiply(cSi3));
					
						
				if (cSi3 == 0 && v3.getX() < loc0.getBlockX()+range && v3.getZ() < loc0.getBlockZ()+range && v3.getX() > loc0.getBlockX()-range && v3.getZ() > loc0.getBlockZ()-range) {
					s = true;
				}
				
				if (cSi3+1 >= cSC && !f && v3.getX() < loc0.getBlockX()+range && v3.getZ() < loc0.getBlockZ()+range && v3.getX() > loc0.getBlockX()-range && v3.getZ() > loc0.getBlockZ()-range) {
					f = true;
				}
				
				
				
				// Line starts outside the range: first point inside becomes the start
				if(!s && v3.getX() < loc0.getBlockX()+range && v3.getZ() < loc0.getBlockZ()+range && v3.getX() > loc0.getBlockX()-range && v3.getZ() > loc0.getBlockZ()-range) {
					vs.setp1(v3);
					f = true;
					s = true;
					break;
					
				} else if (s && (v3.getX() > loc0.getBlockX()+range || v3.getZ() > loc0.getBlockZ()+range || v3.getX() < loc0.getBlockX()-range || v3.getZ() < loc0.getBlockZ()-range)) {
					vs.setp2(v3);
					f = true;
					break;
				}
									
		
		}
		
		if (!f) vs.setp1(null);
		
		return vs;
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
	 * The first call reads the selection's Effect1 and stores it with setEffect, so later calls
	 * read it through getEffect instead of the selection.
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
	
	public svEffect getSecondaryEffect() {
		if (getEffect(svEffectType.Effect2) == null) {
			svEffect sec = getSourcePlayer().getSelection(type).getSvEffect(svEffectType.Effect2);
			setSecondaryEffect(sec);
			return sec;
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
