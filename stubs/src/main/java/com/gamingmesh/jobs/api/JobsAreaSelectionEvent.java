// Stand-in for Jobs' area selection event: fired after the wand set a corner of the player's selection.
package com.gamingmesh.jobs.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class JobsAreaSelectionEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;

    public JobsAreaSelectionEvent(Player player) {
	this.player = player;
    }

    public Player getPlayer() {
	return player;
    }

    @Override
    public HandlerList getHandlers() {
	return handlers;
    }

    public static HandlerList getHandlerList() {
	return handlers;
    }
}
