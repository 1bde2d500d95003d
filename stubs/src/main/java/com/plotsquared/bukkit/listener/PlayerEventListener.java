// Stand-in for PlotSquared's player listener: a move that takes a player into a plot from outside it
// (or from another plot) posts PlayerEnterPlotEvent on PlotSquared's event bus.
package com.plotsquared.bukkit.listener;

import com.plotsquared.core.PlotSquared;
import com.plotsquared.core.player.PlotPlayer;
import com.plotsquared.core.plot.Plot;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerEventListener implements Listener {

    private final PlotSquared plotSquared;

    public PlayerEventListener(PlotSquared plotSquared) {
        this.plotSquared = plotSquared;
    }

    @EventHandler
    public void playerMove(PlayerMoveEvent event) {
        if (event.isCancelled() || event.getTo() == null)
            return;
        Plot from = plotSquared.getPlotAt(event.getFrom());
        Plot to = plotSquared.getPlotAt(event.getTo());
        if (to == null || to == from)
            return;
        plotSquared.callEntry(PlotPlayer.wrap(event.getPlayer()), to, event.getTo());
    }
}
