/*
 * Watches typed player commands and, for "town claim" or "town unclaim", redraws the surrounding
 * Towny claims through towny.showSurroundings. It acts only when the event is not cancelled, Towny
 * is present, the player's svPlayer is enabled and the player holds sv.towny.use.
 */
package com.Quarilor.sv.AllListeners;

import com.Quarilor.sv.Sv;
import com.Quarilor.sv.commands.list.towny;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class onPreprocessTownyCommand implements Listener {

    private Sv plugin;
    List<String> wecommands = Arrays.asList("town claim", "town unclaim");

    public onPreprocessTownyCommand(Sv plugin) {
	this.plugin = plugin;
    }

    /**
     * MONITOR priority means every other handler has already decided whether the command goes
     * ahead.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onCommand(PlayerCommandPreprocessEvent event) {
	if (event.isCancelled())
	    return;

	if (!plugin.isTownyPresent()) {
	    return;
	}

	Player player = event.getPlayer();
	String message = event.getMessage();

	List<String> col = new ArrayList<String>();


	if (!plugin.getSvPlayer(player).isEnabled()) {
	    return;
	}

	// A single-word command such as "/town" has no space and is ignored.
	if (message.contains(" ")) {
	    for (String arg:message.split(" ")){
		col.add(arg);
	    }

	    if (!player.hasPermission("sv.towny.use")) {
		return;
	    }

	    // Splitting "/town " yields only one element, so this guard keeps col.get(1) from failing.
	    if (col.size() < 2) {
		return;
	    }

	    // Only the first two words are compared, so "/Town CLAIM here" becomes "town claim" after
	    // the check below lowercases it.
	    String command = col.get(0).replace("/", "").toLowerCase()+" "+col.get(1);

	    if (!wecommands.contains(command.toLowerCase())) {
		return;
	    }

	    // The preprocess event fires before the command runs, so the redraw waits two ticks for
	    // the claim change to have happened.
	    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
		@Override
		public void run() {
		    towny.showSurroundings(player);
		}
	    }, 2L);
	} else {
	    return;
	}

    }
}
