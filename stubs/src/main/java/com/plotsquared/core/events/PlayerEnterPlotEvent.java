// Stand-in for PlotSquared's PlayerEnterPlotEvent: the player and the plot entered.
package com.plotsquared.core.events;

import com.plotsquared.core.player.PlotPlayer;
import com.plotsquared.core.plot.Plot;

/**
 * Extends no event class in this stub, unlike PlotSquared, where it extends PlotPlayerEvent.
 */
public class PlayerEnterPlotEvent {

    private final PlotPlayer<?> plotPlayer;
    private final Plot plot;

    public PlayerEnterPlotEvent(PlotPlayer<?> player, Plot plot) {
        this.plotPlayer = player;
        this.plot = plot;
    }

    public PlotPlayer<?> getPlotPlayer() {
        return plotPlayer;
    }

    public Plot getPlot() {
        return plot;
    }
}
