// Stand-in for CMI's selection manager: with a stone axe in hand, a left click on a block sets
// corner 1 and a right click corner 2; then CMISelectionVisualizationEvent fires (unless it is
// cancelled CMI "draws" the selection: one console line) and CMISelectionEvent.
package com.Quarilor.CMI.Modules.Selection;

import com.Quarilor.CMI.Modules.Portals.CuboidArea;
import com.Quarilor.CMI.events.CMISelectionEvent;
import com.Quarilor.CMI.events.CMISelectionVisualizationEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class SelectionManager implements Listener {

    private static final Material WAND = Material.STONE_AXE;

    private final Map<UUID, Location> corner1 = new HashMap<>();
    private final Map<UUID, Location> corner2 = new HashMap<>();

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
	if (event.getItem() == null || event.getItem().getType() != WAND || event.getClickedBlock() == null)
	    return;
	Player player = event.getPlayer();
	Location loc = event.getClickedBlock().getLocation();
	int corner;
	if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
	    corner1.put(player.getUniqueId(), loc);
	    corner = 1;
	} else if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
	    corner2.put(player.getUniqueId(), loc);
	    corner = 2;
	} else
	    return;
	event.setCancelled(true);
	player.sendMessage("CMI: corner " + corner + " set to " + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ());

	CMISelectionVisualizationEvent visualization = new CMISelectionVisualizationEvent(player);
	Bukkit.getPluginManager().callEvent(visualization);
	if (!visualization.isCancelled())
	    Bukkit.getConsoleSender().sendMessage("CMI draws the selection of " + player.getName());

	Bukkit.getPluginManager().callEvent(new CMISelectionEvent(player));
    }

    public boolean hasPlacedBoth(Player player) {
	Location a = corner1.get(player.getUniqueId());
	Location b = corner2.get(player.getUniqueId());
	return a != null && b != null && a.getWorld() == b.getWorld();
    }

    /**
     * Null unless both corners are placed in one world.
     */
    public CuboidArea getSelectionCuboid(Player player) {
	if (!hasPlacedBoth(player))
	    return null;
	return new CuboidArea(corner1.get(player.getUniqueId()), corner2.get(player.getUniqueId()));
    }
}
