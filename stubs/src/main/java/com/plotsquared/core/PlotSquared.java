// Stand-in for PlotSquared's core singleton: the plots read from plots.yml (corners, height range,
// owners by player name or UUID), the lookup of the plot at a location, and the event dispatcher.
package com.plotsquared.core;

import com.plotsquared.core.player.PlotPlayer;
import com.plotsquared.core.plot.Plot;
import com.plotsquared.core.util.EventDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.yaml.snakeyaml.Yaml;

public class PlotSquared {

    private static PlotSquared instance;

    private final EventDispatcher eventDispatcher = new EventDispatcher();
    private final List<Plot> plots = new ArrayList<>();
    // Where a player is going while the enter event for that move is handled: PlotSquared has
    // already moved its player there, Bukkit has not.
    private final Map<UUID, Location> entering = new HashMap<>();

    public PlotSquared(File plotsFile) {
        instance = this;
        if (plotsFile.exists())
            load(plotsFile);
    }

    public static PlotSquared get() {
        return instance;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public List<Plot> getPlots() {
        return Collections.unmodifiableList(plots);
    }

    /** The plot holding the block at location, or null. */
    public Plot getPlotAt(Location location) {
        if (location == null || location.getWorld() == null)
            return null;
        for (Plot plot : plots) {
            if (plot.contains(location.getWorld().getName(), location.getBlockX(), location.getBlockY(), location.getBlockZ()))
                return plot;
        }
        return null;
    }

    /** Where PlotSquared sees the player: the move's destination while its enter event runs. */
    public Location getLocation(org.bukkit.entity.Player player) {
        Location loc = entering.get(player.getUniqueId());
        return loc != null ? loc.clone() : player.getLocation();
    }

    public void callEntry(PlotPlayer<?> player, Plot plot, Location to) {
        entering.put(player.getUUID(), to.clone());
        try {
            eventDispatcher.callEntry(player, plot);
        } finally {
            entering.remove(player.getUUID());
        }
    }

    @SuppressWarnings("unchecked")
    private void load(File file) {
        Map<String, Object> root;
        try (InputStream in = new FileInputStream(file)) {
            root = new Yaml().load(in);
        } catch (Exception e) {
            Bukkit.getLogger().warning("[PlotSquared] Could not read " + file + ": " + e.getMessage());
            return;
        }
        if (root == null || !(root.get("plots") instanceof Map))
            return;
        for (Map.Entry<String, Object> one : ((Map<String, Object>) root.get("plots")).entrySet()) {
            try {
                Map<String, Object> p = (Map<String, Object>) one.getValue();
                Map<String, Object> bottom = (Map<String, Object>) p.get("bottom");
                Map<String, Object> top = (Map<String, Object>) p.get("top");
                Map<String, Object> y = p.get("y") instanceof Map ? (Map<String, Object>) p.get("y") : new HashMap<>();
                Set<UUID> owners = new LinkedHashSet<>();
                if (p.get("owners") instanceof List)
                    for (Object owner : (List<Object>) p.get("owners"))
                        owners.add(toUUID(owner.toString()));
                plots.add(new Plot(String.valueOf(p.get("world")),
                    number(bottom.get("x")), number(y.getOrDefault("min", 0)), number(bottom.get("z")),
                    number(top.get("x")), number(y.getOrDefault("max", 255)), number(top.get("z")), owners));
            } catch (Exception e) {
                Bukkit.getLogger().warning("[PlotSquared] Bad plot '" + one.getKey() + "' in " + file + ": " + e);
            }
        }
    }

    private static int number(Object value) {
        return ((Number) value).intValue();
    }

    /** An owner is a UUID, or a player name turned into that player's UUID. */
    @SuppressWarnings("deprecation")
    private static UUID toUUID(String owner) {
        try {
            return UUID.fromString(owner);
        } catch (IllegalArgumentException e) {
            return Bukkit.getOfflinePlayer(owner).getUniqueId();
        }
    }
}
