/*
 * Builds a flat grid of points around the player's current chunk and hands them to the inherited
 * renderer as two sets. Effect1 holds points walked along X on rows every spacing blocks of Z, and
 * Effect2 holds points walked along Z on columns every spacing blocks of X. The step along each
 * line comes from the column spacing of the selection's two effects. Only points within the
 * selection's range of the player on X and Z are kept. Constructing a grid registers it with the
 * player's record under its area type.
 */
package com.Quarilor.sv.AreaShapes;

import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.svEffectType;
import com.Quarilor.sv.Containers.svSelection;
import com.Quarilor.sv.Sv;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class svVisualGrid extends svVisual implements svVisualInterface {

    /**
     * Create a grid for a player in the player's current world.
     * 
     * @param observer the target player
     * @param type area type
     */
	public svVisualGrid(Player observer , AreaType type) {
		this(observer, observer.getWorld(), type);
		
	}

	/**
     * Create a grid for a player in a specific world.
     * 
     * @param observer the target player
     * @param visualWorld the world to draw in
     * @param type area type
     */
	public svVisualGrid(Player observer, World visualWorld, AreaType type) {
		super(observer, visualWorld, type);
		Sv.getInstance().getSvPlayer(observer).setVisual(type, this);
	}

	private double spacing = 16;
	/**
	 * -1 means no fixed height, so points sit just above the player's block Y.
	 */
	private double fixY =  -1;
	
	@Override
	public void startRender() {
		super.startRender();
	}
	
	@Override
	public AreaType getAreaType() {
		return type;
	}

	@Override
	public void calculateLocations() {
		if(!isOnline()) {return;}
		Player player = getSourcePlayer().getPlayer();
		
		Chunk chunk = player.getLocation().getChunk();
		World world = player.getLocation().getWorld();
		Location loc0 = player.getLocation();
		svSelection sel = getSourcePlayer().getSelection(type);
		
		double xSpacing = sel.getSvEffect(svEffectType.Effect1).getCollumnSpacing();
		double zSpacing = sel.getSvEffect(svEffectType.Effect2).getCollumnSpacing();
						
		// Range snapped down to a whole number of spacings, so lines start on chunk origins.
		int range = (int) (Math.floor(sel.getRange() / spacing) * spacing);
		
		// Example: a selection range of 40 with spacing 16 gives floor(2.5) * 16 = 32, so chunk X
		// 3 starts lines at 48 - 32 = 16.
		double startX = (chunk.getX() * spacing) - range;
		double startZ = (chunk.getZ() * spacing) - range;
		
		// The cast truncates the player's Y, and points go 0.1 above that whole value.
		double y = ((int)player.getLocation().getY()) + 0.1;
		
		if (fixY != -1) {
			y = fixY;
		}
		
		// caps the total number of points checked
		int y1Sp = 0;
		List<Location> one = new ArrayList<Location>();
		for (double zPos = startZ; zPos <= startZ + (range * 2) + spacing; zPos += spacing) {
			
			// The counter is shared by every row and never reset, so once 10000 points have been
			// tried the remaining rows add nothing. It is also what ends the loop if xSpacing is
			// zero.
			for (double xPos = startX; (xPos <= (startX + range * 2) + spacing) && ++y1Sp <= 10000; xPos += xSpacing) {
				
				// Drops points more than range blocks from the player on X or Z.
				if (xPos + range < loc0.getX() 
					|| xPos - range > loc0.getX() 
					|| zPos + range < loc0.getZ() 
					|| zPos - range > loc0.getZ()) continue;
				Location l = new Location(world,xPos,y,zPos);
				if (sel.isClimbing()){ 
					// With climbing on, findEmpty may move the point, and a null result drops it.
					l = Sv.getInstance().getSelectionManager().findEmpty(l);
					if (l == null) continue;
				}
				one.add(l);
			}
			
		}
		setLocations(svEffectType.Effect1, one);
		
		// The second pass swaps the axes: columns every spacing blocks of X, points every zSpacing
		// along Z, with its own 10000 cap.
		int y1Sp2 = 0;
		List<Location> two = new ArrayList<Location>();
		for (double xPos = startX; xPos <= (startX + range * 2) + spacing; xPos += spacing) {
			for (double zPos = startZ; zPos <= (startZ + range * 2) + spacing && ++y1Sp2 <= 10000; zPos += zSpacing) {
				
				if (xPos + range < loc0.getX() 
					|| xPos - range > loc0.getX() 
					|| zPos + range < loc0.getZ() 
					|| zPos - range > loc0.getZ()) continue;
				Location l = new Location(world,xPos,y,zPos);
				
				if (sel.isClimbing()) {
					l = Sv.getInstance().getSelectionManager().findEmpty(l);
					if (l == null) continue;
				}
					
				two.add(l);
			}
		}
		setLocations(svEffectType.Effect2, two);
		
	}

	@Override
	public double getFixY() {
		return fixY;
	}

	@Override
	public void setFixY(double fixY) {
		this.fixY= fixY;
	}

	public double getSpacing() {
		return spacing;
	}

	public void setSpacing(double spacing) {
		this.spacing = spacing;
	}
	
}
