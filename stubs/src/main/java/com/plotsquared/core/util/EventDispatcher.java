// Stand-in for PlotSquared's EventDispatcher: listeners with @Subscribe methods on a Guava EventBus.
package com.plotsquared.core.util;

import com.google.common.eventbus.EventBus;
import com.plotsquared.core.events.PlayerEnterPlotEvent;
import com.plotsquared.core.player.PlotPlayer;
import com.plotsquared.core.plot.Plot;

public class EventDispatcher {

    private final EventBus eventBus = new EventBus("PlotSquared");

    public void registerListener(Object listener) {
        eventBus.register(listener);
    }

    public PlayerEnterPlotEvent callEntry(PlotPlayer<?> player, Plot plot) {
        PlayerEnterPlotEvent event = new PlayerEnterPlotEvent(player, plot);
        eventBus.post(event);
        return event;
    }
}
