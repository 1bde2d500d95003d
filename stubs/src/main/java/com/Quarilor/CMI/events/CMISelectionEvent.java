// Stand-in for CMI's selection event: fired after the wand set a corner of the player's selection.
package com.Quarilor.CMI.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CMISelectionEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;

    public CMISelectionEvent(Player player) {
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
