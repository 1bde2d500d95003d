/*
 * Draws a Jobs area selection with particles: after Jobs' area-selection event, players with
 * sv.jobs.use get jobs.showSelection one tick later, once the event has been handled.
 */
package com.Quarilor.sv.AllListeners;

import com.Quarilor.sv.Sv;
import com.Quarilor.sv.commands.list.jobs;
import com.gamingmesh.jobs.api.JobsAreaSelectionEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class OnJobsEvent implements Listener {

    private Sv plugin;
    
    public OnJobsEvent(Sv plugin) {
	this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onCommand(JobsAreaSelectionEvent event) {
	Player player = event.getPlayer();

	if (!player.hasPermission("sv.jobs.use"))
	    return;

        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                jobs.showSelection(player);
            }
        }, 1L);
        
    }
    
}
