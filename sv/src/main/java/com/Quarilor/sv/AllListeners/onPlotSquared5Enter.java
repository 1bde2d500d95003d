/*
 * Subscribed on PlotSquared's event bus through Guava's @Subscribe, not as a Bukkit listener. When
 * an online player enters a plot that has owners, it shows the plot outline at the player's height
 * for Config.PlotSquaredEnterDuration. A duration below 1 turns this off.
 */
package com.Quarilor.sv.AllListeners;

import com.Quarilor.sv.Config;
import com.Quarilor.sv.commands.list.plot;
import com.google.common.eventbus.Subscribe;
import com.plotsquared.core.events.PlayerEnterPlotEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class onPlotSquared5Enter {

    @Subscribe
    public void onPlayerEnterPlotEvent(PlayerEnterPlotEvent event) {
        
        Player player = Bukkit.getPlayer(event.getPlotPlayer().getUUID());
        if (player == null)
            return;
        
        if (Config.PlotSquaredEnterDuration < 1)
            return;
        
        if (event.getPlot().getOwners().isEmpty())
            return;

        plot.showCurrentPlot(player, player.getLocation().getY(), Config.PlotSquaredEnterDuration);
    }

}
