/*
 * Keeps one player's visualizer state: a global on flag, one svSelection per AreaType created on
 * first use, running visuals keyed by string, and both sides of watching relations between
 * players. Watching is kept in step both ways: addWatchingTarget registers this player on each of
 * the target's current visuals and in the target's watchingYou set. setVisual with an AreaType
 * hands a new visual to every player already in watchingYou, and stopVisuals stops visuals and
 * drops them from the map.
 */
package com.Quarilor.sv.Containers;

import com.Quarilor.sv.AreaShapes.svVisualInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class svPlayer {

    String playerName = "None";
    private UUID uuid;
    boolean enabled = true;

    boolean forceUpdate = false;
    Location tpLoc = null;

    private HashMap<AreaType, svSelection> selection = new HashMap<>();
    /**
     * One counter shared by all modes; addSkipPlace compares it with the skipBy of whichever mode
     * is passed.
     */
    private int skipPlace = 0;

    // Player Visualators
    private HashMap<String, svVisualInterface> visuals = new HashMap<>();

    // Relational
    private Set<svPlayer> watching = new HashSet<>();
    private Set<svPlayer> watchingYou = new HashSet<>();

    public void setTpLoc(Location tpLoc) {
	this.tpLoc = tpLoc;
    }

    public Location getTpLocation() {
	return tpLoc;
    }

    public boolean isEnabled() {
	return enabled;
    }

    public void setEnabled(boolean enabled) {
	this.enabled = enabled;
    }

    public svPlayer(Player player) {
	playerName = player.getName();
	uuid = player.getUniqueId();
    }

    public svPlayer(String name) {
	playerName = name;
    }

    public boolean isForceUpdate() {
	return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
	this.forceUpdate = forceUpdate;
    }

    public String getName() {
	return playerName;
    }

    @Deprecated
    public String getPlayerName() {
	return getName();
    }

    /**
     * Creates and stores a fresh svSelection for a type seen for the first time; setSelection
     * never stores null, so the result is never null.
     */
    public svSelection getSelection(AreaType type) {
	if (selection.containsKey(type))
	    return selection.get(type);
	setSelection(type, new svSelection(type));
	return selection.get(type);
    }

    public void setSelection(AreaType type, svSelection selection) {
	this.selection.put(type, selection == null ? new svSelection(type) : selection);
    }

    public boolean isEnabled(AreaType mode) {
	return getSelection(mode).isEnabled();
    }

    public void setEnabled(AreaType mode, boolean enabled) {
	getSelection(mode).setEnabled(enabled);
    }

    public int getSkipPlace() {
	return skipPlace;
    }

    /**
     * Counts up to skipBy and then wraps: with skipBy 2 it goes 1, 2, 0, 1.
     */
    public void addSkipPlace(AreaType mode) {
	skipPlace += 1;
	if (skipPlace > getSelection(mode).getSkipBy())
	    skipPlace = 0;
    }

    public UUID getUniqueId() {
	return uuid;
    }

    @Deprecated
    public UUID getUuid() {
	return getUniqueId();
    }

    public Player getPlayer() {
	// Uses the UUID when known, else an exact name lookup; the name-only constructor leaves the
	// UUID null until setUuid.
	return getUniqueId() != null ? Bukkit.getPlayer(getUniqueId()) : Bukkit.getPlayerExact(getName());
    }

    public svVisualInterface getVisual(AreaType type) {
	// Type-keyed visuals use AreaType.toString(), which for this enum is the constant name.
	return visuals.get(type.toString());
    }

    public svVisualInterface getVisual(String key) {
	return visuals.get(key);
    }

    public HashMap<String, svVisualInterface> getVisuals() {
	return visuals;
    }

    public void stopAllVisuals() {
	stopVisuals(null);
    }

    /**
     * A null type stops and clears all visuals. Otherwise each visual is matched by its own area
     * type, not its key, and keys are collected first because removing from the map while
     * iterating its entrySet would break the iteration.
     */
    public void stopVisuals(AreaType type) {
	Set<String> remove = new HashSet<String>();
	for (Map.Entry<String, svVisualInterface> one : getVisuals().entrySet()) {
	    if (type != null && !one.getValue().getAreaType().equals(type))
		continue;
	    one.getValue().stop();
	    remove.add(one.getKey());
	}

	if (type != null) {
	    for (String one : remove) {
		getVisuals().remove(one);
	    }
	} else
	    getVisuals().clear();
    }

    /**
     * Unlike the AreaType form, this does not hand the visual to current watchers.
     */
    public void setVisual(String key, svVisualInterface visual) {
	visuals.put(key, visual);
    }

    public void setVisual(AreaType type, svVisualInterface visual) {
	visuals.put(type.toString(), visual);

	for (svPlayer watcher : getWatchingYou()) {
	    visual.addWatcher(watcher);
	}
    }

    public void setUuid(UUID uuid) {
	this.uuid = uuid;
    }

    /**
     * Visuals the target starts later reach this player through the target's setVisual(AreaType),
     * which reads the watchingYou set filled here.
     */
    public void addWatchingTarget(svPlayer target) {
	watching.add(target);
	for (Map.Entry<String, svVisualInterface> one : target.getVisuals().entrySet()) {
	    one.getValue().addWatcher(this);
	}
	target.addWatchingYou(this);
    }

    public void removeWatchingTarget(svPlayer target) {
	watching.remove(target);
	for (Map.Entry<String, svVisualInterface> one : target.getVisuals().entrySet()) {
	    one.getValue().removeWatcher(this);
	}
	target.removeWatchingYou(this);
    }

    /**
     * The loop edits each target's watchingYou set, not this player's watching set, so it can
     * iterate watching safely before clearing it.
     */
    public void removeWatchingTargets() {
	for (svPlayer one : watching) {
	    for (Map.Entry<String, svVisualInterface> vis : one.getVisuals().entrySet()) {
		vis.getValue().removeWatcher(this);
	    }
	    one.removeWatchingYou(this);
	}
	watching.clear();
    }

    public Set<svPlayer> getWatching() {
	return watching;
    }

    public Set<svPlayer> getWatchingYou() {
	return watchingYou;
    }

    public void addWatchingYou(svPlayer watchingYou) {
	this.watchingYou.add(watchingYou);
    }

    public void removeWatchingYou(svPlayer watchingYou) {
	this.watchingYou.remove(watchingYou);
    }
}
