/*
 * Draws particle effects at stored locations for a set of watching players from one repeating
 * asynchronous Bukkit task per instance. The constructor stops the source player's current visual
 * for the same world name, or else for the same area type, and copies climbing, interval and range
 * from that player's selection. startRender registers the update types with updateListener and
 * then schedules the task through visualize. stop cancels the task and unregisters only those
 * update types no other visual of the player still uses. Locations and effects are both keyed by
 * effect type; when no effect is set, the selection's settings fill it in on first use.
 */
package com.Quarilor.sv.AreaShapes;

import com.Quarilor.sv.AllListeners.updateListener;
import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.svColor;
import com.Quarilor.sv.Containers.svEffect;
import com.Quarilor.sv.Containers.svEffectType;
import com.Quarilor.sv.Containers.svPlayer;
import com.Quarilor.sv.Containers.svSelection;
import com.Quarilor.sv.Sv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.Quarilor.CMILib.Effects.CMIEffect;
import net.Quarilor.CMILib.Effects.CMIEffectManager;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class svVisual {

	/**
	 * The source player is added here at construction, so it is also drawn to.
	 */
	private Set<svPlayer> svPlayers = new HashSet<svPlayer>();
	private svPlayer sourcePlayer;

	/**
	 * -1 means no task is scheduled; stop does nothing while it holds -1.
	 */
	int schedId = -1;
	private int updateInterval = 20;
	private World world;
	protected AreaType type = AreaType.GRID;
	private long startTime = 0L;
	private Set<svUpdateType> updateTypes = new HashSet<svUpdateType>();
	/**
	 * A value of 0 or less counts as unset, and getRange then reads it from the selection.
	 */
	protected int range = 0;
	private boolean climbing = false;
	/**
	 * Null defers to the selection; the task reads the value as milliseconds after startTime.
	 */
	private Integer showFor = null;

	protected boolean locationsCalculated = false;

	private HashMap<svEffectType, List<Location>> locations = new HashMap<svEffectType, List<Location>>();

	private HashMap<svEffectType, svEffect> effects = new HashMap<svEffectType, svEffect>();

	public svVisual(Player player, World world, AreaType type, String worldName) {
		this(Sv.getInstance().getSvPlayer(player), world, type, worldName);
	}

	public svVisual(Player player, World world, AreaType type) {
		this(Sv.getInstance().getSvPlayer(player), world, type, null);
	}

	public svVisual(svPlayer svp, World world, AreaType type, String worldName) {
		this.world = world;
		svPlayers.add(svp);
		sourcePlayer = svp;
		this.type = type;
		if (sourcePlayer != null) {
			// The existing visual is looked up by world name when one is given, otherwise by area
			// type, and is stopped so this one takes its place.
			if (worldName != null) {
				if (this.sourcePlayer.getVisual(worldName) != null)
					this.sourcePlayer.getVisual(worldName).stop();
			} else {
				if (this.sourcePlayer.getVisual(type) != null)
					this.sourcePlayer.getVisual(type).stop();
			}
			svSelection sel = svp.getSelection(type);
			climbing = sel.isClimbing();
			updateInterval = sel.getUpdateInterval();
			range = sel.getRange();
		}
	}

	private Double fixY;

	public double getFixY() {
		// Both null and -1 mean the Y follows the source player's current height.
		if (fixY == null || fixY == -1)
			return getSourcePlayer().getPlayer().getLocation().getY();
		else
			return fixY;
	}

	public void setFixY(double fixY) {
		this.fixY = fixY;
	}

	public void stop() {
		if (schedId != -1) {
			Bukkit.getScheduler().cancelTask(schedId);

			// The copy keeps updateTypes itself intact. Types that another visual of the same
			// player still uses are dropped from it, so their listeners keep firing. For example,
			// {look, move1blocks} against another visual's {look} unregisters only move1blocks.
			Set<svUpdateType> types = new HashSet<svUpdateType>(updateTypes);
			if (sourcePlayer != null && sourcePlayer.getVisuals().size() > 1) {
				Set<svUpdateType> union = new HashSet<svUpdateType>();
				for (Map.Entry<String, svVisualInterface> one : sourcePlayer.getVisuals().entrySet()) {
					// Skips this visual's own entry so its types are not counted as still in use.
					if (one.getValue().equals(this))
						continue;
					union.addAll(one.getValue().getUpdateTypes());
				}
				types.removeAll(union);
			}

			updateListener.removePlayer(this.sourcePlayer.getUniqueId(), types);
			schedId = -1;
		}
	}

	private void registerUpdates() {
		for (svUpdateType t : updateTypes) {
			updateListener.addPlayer(t, sourcePlayer);
		}
	}

	public void startRender() {
		// Resetting the start time makes showFor count from this call.
		startTime = System.currentTimeMillis();
		if (sourcePlayer != null && sourcePlayer.getVisual(type) != null) {
			sourcePlayer.getVisual(type).stop();
		}
		registerUpdates();
		// The old task must be cancelled before visualize overwrites schedId, or it would keep
		// running with no handle left to stop it.
		if (schedId != -1) {
			Bukkit.getScheduler().cancelTask(schedId);
			schedId = -1;
		}
		visualize();
	}

	public boolean isValid() {
		// The task stops itself as soon as this returns false.
		return true;
	}

	/**
	 * Empty hooks; nothing is done here when an update fires.
	 */
	public void onUpdateEvent() {
	};

	public void onUpdateEvent(svUpdateType ut) {
	};

	public void setShowFor(int value) {
		showFor = value;
	}

	public int getShowFor() {
		if (showFor == null)
			return getSourcePlayer().getSelection(type).getShowFor();
		return showFor;
	}

	private void visualize() {

		// Trace of the period: skipBy 3 makes skip 4, so rdc is 2 and an interval of 20 gives 10
		// ticks. skipBy 0 makes rdc 0, which is raised to 1, so the period equals the interval.
		int runFor = getShowFor();

		int skip = getSourcePlayer().getSelection(type).getSkipBy();
		int skipBy = skip;
		skip++;

		// Skipping points lets the task run more often, so the period is divided by half the skip count
		int rdc = (int) (skip * 0.5);
		rdc = rdc < 1 ? 1 : rdc;

		int period = getSourcePlayer().getSelection(type).getUpdateInterval() / rdc;
		if (period < 1) {
			period = 1;
		}

		// The first run comes after 1 tick and each later run after period ticks, off the main
		// server thread.
		schedId = Bukkit.getScheduler().scheduleAsyncRepeatingTask(Sv.getInstance(), new Runnable() {

			@Override
			public void run() {

				if (!isOnline())
					return;

				Location pLoc = getSourcePlayer().getPlayer().getLocation();

				if (pLoc == null)
					return;

				// Once showFor milliseconds have passed since startRender, the visual stops
				// itself.
				if (System.currentTimeMillis() > runFor + startTime) {
					stop();
					return;
				}

				if (!isValid()) {
					stop();
					return;
				}

				if (!getSourcePlayer().isEnabled())
					return;

				if (!getSourcePlayer().isEnabled(type))
					return;

				// Moves the player's skip offset forward for this area type; the draw loop below
				// starts from getSkipPlace().
				if (getSourcePlayer() != null)
					getSourcePlayer().addSkipPlace(type);

				for (svPlayer svp : svPlayers) {

					Player p = svp.getPlayer();

					// The world checks must come first, because Bukkit's Location.distance throws
					// for locations in different worlds.
					if (p == null || p.getWorld() != world || pLoc.getWorld() != world)
						continue;

					// Watchers more than twice range blocks from the source player get nothing
					// this run.
					if (p.getLocation().distance(pLoc) > range * 2)
						continue;

					for (svEffectType et : svEffectType.values()) {

						List<Location> locs = locations.get(et);

						if (locs == null || locs.isEmpty())
							continue;

						// Stride through the location list; 1 visits every point.
						int dC = 1;
						svEffect e = getEffect(et);

						if (e != null) {
							int cap = e.getCap();
							CMIEffectManager.CMIParticle ce = e.getEffect();
							svColor color = e.getColor();

							if (ce == null) {
								ce = CMIEffectManager.CMIParticle.COLOURED_DUST;
							}

							// The cap grows with the skip count: cap 100 with skipBy 4 becomes
							// 200.
							if (skipBy / 2 > 0)
								cap = cap * (skipBy / 2);

							// Thins the list to about cap points: 450 locations with cap 200 give
							// stride 3.
							if (locs.size() > cap && cap > 0) {
								dC = locs.size() / cap + 1;
							}

							CMIEffect eff = new CMIEffect(ce);
							// The colour is set only on particles that take one.
							if (color != null && ce.isColored()) {
								eff.setColor(Color.fromRGB(color.getRed(), color.getGreen(), color.getBlue()));
							}

							// A cap of 0 or less draws nothing for this effect type.
							if (cap > 0) {
								// Starting the counter at skipBy draws the first visited index and
								// then passes over skipBy visited ones. With stride 3 and skipBy
								// 2, the indices drawn are start, start+9, and so on.
								int p_ = skipBy;
								for (int c = getSourcePlayer().getSkipPlace(); c < locs.size(); c += dC) {
									if (locs.size() <= c)
										break;
									p_++;
									if (p_ > skipBy) {
										p_ = 0;
										Sv.getInstance().getNMS().playEffect(p, locs.get(c), eff);
									}
								}
							}
						}
					}
				}

			}
		}, 1, period);
	}

	public int getUpdateInterval() {
		return updateInterval;
	}

	public void setUpdateInterval(int updateInterval) {
		this.updateInterval = updateInterval;
	}

	public Set<svPlayer> getWatchers() {
		return svPlayers;
	}

	public void addWatcher(svPlayer player) {
		svPlayers.add(player);
	}

	public void removeWatcher(svPlayer player) {
		svPlayers.remove(player);
	}

	public void setLocations(HashMap<svEffectType, List<Location>> locations) {
		// Replaces the map reference, so later addLocation calls write into the caller's map.
		this.locations = locations;
	}

	public void addLocation(svEffectType et, Location loc) {
		// Creates the list for an effect type the first time a location is added for it.
		List<Location> isList = locations.get(et);
		if (isList == null)
			isList = new ArrayList<Location>();
		isList.add(loc);
		locations.put(et, isList);
	}

	public void setLocations(svEffectType et, List<Location> loc) {
		locations.put(et, loc);
	}

	public void clearLocations() {
		locations.clear();
	}

	public World getWorld() {
		return world;
	}

	public boolean isOnline() {
		if (getSourcePlayer() != null && getSourcePlayer().getPlayer() != null && getSourcePlayer().getPlayer().isOnline())
			return true;
		return false;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public svPlayer getSourcePlayer() {
		return sourcePlayer;
	}

	public Set<svUpdateType> getUpdateTypes() {
		return updateTypes;
	}

	public void setUpdateTypes(Set<svUpdateType> updateTypes) {
		// Replaces the set that registerUpdates and stop read.
		this.updateTypes = updateTypes;
	}

	public void addUpdateType(svUpdateType ut) {
		updateTypes.add(ut);
	}

	public int getRange() {
		// Filled lazily only while the source player is online; otherwise it stays at 0 or below.
		if (range <= 0) {
			if (isOnline())
				range = getSourcePlayer().getSelection(type).getRange();
		}
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public HashMap<svEffectType, svEffect> getEffects() {
		return effects;
	}

	public svEffect getEffect(svEffectType et) {
		// The selection's effect is cached here. A null from the selection is stored as null, so
		// the lookup repeats on the next call.
		if (effects.get(et) == null) {
			svEffect e = getSourcePlayer().getSelection(type).getSvEffect(et);
			this.setEffect(et, e);
			return e;
		}
		return effects.get(et);
	}

	public void setEffect(svEffectType et, svEffect e) {
		effects.put(et, e);
	}

	public boolean isClimbing() {
		return climbing;
	}

	public void setClimbing(boolean climbing) {
		this.climbing = climbing;
	}

}
