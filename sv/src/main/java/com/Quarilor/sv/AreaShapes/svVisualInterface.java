/*
 * Contract for the area visuals: compute point locations, start and stop rendering, react to
 * update events, and add or remove watching players.
 */
package com.Quarilor.sv.AreaShapes;

import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.svPlayer;

import java.util.Set;

public interface svVisualInterface {

	public void calculateLocations();

	
	public void startRender();
	
	public void onUpdateEvent();
	public void onUpdateEvent(svUpdateType update);
	
	public void stop();
	
	public Set<svUpdateType> getUpdateTypes();
	
	public void addWatcher(svPlayer player);
	public void removeWatcher(svPlayer player);
	
	/** The area type of the displayed visual. */
	public AreaType getAreaType();

}
