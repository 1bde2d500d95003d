// Stand-in for PlotSquared's PlotPlayer: wraps a Bukkit player; its UUID and the plot it stands in.
package com.plotsquared.core.player;

import com.plotsquared.core.PlotSquared;
import com.plotsquared.core.plot.Plot;

import java.util.UUID;

import org.bukkit.entity.Player;

public class PlotPlayer<P> {

    private final Player player;

    private PlotPlayer(Player player) {
        this.player = player;
    }

    public static PlotPlayer<Player> wrap(Object player) {
        return new PlotPlayer<>((Player) player);
    }

    public UUID getUUID() {
        return player.getUniqueId();
    }

    public Plot getCurrentPlot() {
        return PlotSquared.get().getPlotAt(PlotSquared.get().getLocation(player));
    }
}
