// Stand-in for Jobs' selection manager: with a wooden hoe in hand, a left click on a block sets
// corner 1 and a right click corner 2 of the player's selection, then JobsAreaSelectionEvent fires.
package com.gamingmesh.jobs.selection;

import com.gamingmesh.jobs.api.JobsAreaSelectionEvent;
import com.gamingmesh.jobs.container.CuboidArea;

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

    private static final Material WAND = Material.WOODEN_HOE;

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
	player.sendMessage("Jobs: corner " + corner + " set to " + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ());
	Bukkit.getPluginManager().callEvent(new JobsAreaSelectionEvent(player));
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
