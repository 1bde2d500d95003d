/*
 * Tracks which players want their visuals refreshed for each svUpdateType, and turns Bukkit move
 * and quit events into those refreshes. addPlayer and the removePlayer overloads edit the static
 * players map, which the move handlers read. The 2, 4 and 8 block handlers keep a per-player
 * anchor location and fire only when the player has moved far enough from it. A handler that fires
 * schedules checkUpdate one tick later, except look, which runs at once, and checkUpdate calls
 * each of the player's visuals that lists that type. Separately, chunk crossings redraw
 * WorldBorder or ChunkyBorder bounds when those plugins are present.
 */
package com.Quarilor.sv.AllListeners;

import com.Quarilor.sv.AreaShapes.svUpdateType;
import com.Quarilor.sv.AreaShapes.svVisualInterface;
import com.Quarilor.sv.Containers.svPlayer;
import com.Quarilor.sv.Sv;
import com.Quarilor.sv.utils.svChunkyBorder;
import com.Quarilor.sv.utils.svWorldBorder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class updateListener implements Listener {

    private Sv plugin;

    public updateListener(Sv plugin) {
	this.plugin = plugin;
    }

    /**
     * Runs only when the player enters another chunk; it does not check whether the move was
     * cancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onWorldBorderMove(PlayerMoveEvent event) {
	if (event.getFrom().getChunk().equals(event.getTo().getChunk()))
	    return;
	if (!plugin.isWorldBorderPresent()) {
	    return;
	}

	svWorldBorder.showBounds(event.getPlayer());

    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onChunkyMove(PlayerMoveEvent event) {
	if (event.getFrom().getChunk().equals(event.getTo().getChunk()))
	    return;

	if (!plugin.isChunkyBorderPresent()) {
	    return;
	}

	svChunkyBorder.showBounds(event.getPlayer());

    }

    /**
     * Returns the live static map itself, so changes made through it are seen by every handler.
     */
    public HashMap<svUpdateType, Set<UUID>> getPlayers() {
        return players;
    }

    /**
     * The set for a type is created on first use; adding the same player twice leaves one entry.
     */
    public static void addPlayer(svUpdateType upType, svPlayer player) {
	Set<UUID> pls = players.get(upType);
	if (pls == null) {
	    pls = new HashSet<>();
	    players.put(upType, pls);
	}

	pls.add(player.getUniqueId());
    }

    public static void removePlayer(svPlayer player) {
	removePlayer(player.getUniqueId());
    }

    /**
     * Removes the player from every update type and drops their move2, move4, move8, level4 and
     * level8 anchors.
     */
    public static void removePlayer(UUID uuid) {
	// Sets that become empty stay in the map here, unlike in the overload that takes a set of
	// types.
	for (Entry<svUpdateType, Set<UUID>> one : players.entrySet()) {
	    if (one.getValue() ==null)
		continue;
	    one.getValue().remove(uuid);
	}
	
	move2.remove(uuid);
	move4.remove(uuid);
	move8.remove(uuid);
	level4.remove(uuid);
	level8.remove(uuid);
    }

    /**
     * Removes the player only from the listed types and clears the move2, move4 and move8 anchors
     * for those types; level4 and level8 anchors are kept. Example: type {move4blocks} with the
     * player alone in move4blocks removes that key entirely in the cleanup loop.
     */
    public static void removePlayer(UUID uuid, Set<svUpdateType> type) {
	for (Entry<svUpdateType, Set<UUID>> one : players.entrySet()) {
	    if (one.getValue() == null)
		continue;
	    if (!type.contains(one.getKey()))
		continue;
	    one.getValue().remove(uuid);
	}
	if (type.contains(svUpdateType.move2blocks))
	    move2.remove(uuid);
	if (type.contains(svUpdateType.move4blocks))
	    move4.remove(uuid);
	if (type.contains(svUpdateType.move8blocks))
	    move8.remove(uuid);

	// Now check for empty sets and remove them
	Iterator<Entry<svUpdateType, Set<UUID>>> it = players.entrySet().iterator();
	while (it.hasNext()) {
	    Entry<svUpdateType, Set<UUID>> one = it.next();
	    // Removal goes through the iterator because removing through the map while iterating would
	    // throw ConcurrentModificationException.
	    if (one.getValue().isEmpty()) {
		it.remove();
		continue;
	    }
	}
    }

    /**
     * Static, so it is shared by every instance and by the static add and remove methods; values
     * are the UUIDs subscribed to each type.
     */
    private static HashMap<svUpdateType, Set<UUID>> players = new HashMap<>();

    /**
     * Quitting clears every subscription and anchor, so a player who rejoins starts with none.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerQuitEvent(PlayerQuitEvent event) {
	removePlayer(event.getPlayer().getUniqueId());
    }

    /**
     * For each visual whose update types include updateType, calls the untyped onUpdateEvent, then
     * the typed one, then calculateLocations, in that order.
     */
    private static void checkUpdate(Player player, svUpdateType updateType) {

	svPlayer svPlayer = Sv.getInstance().getSvPlayer(player);
	if (svPlayer.getVisuals().isEmpty())
	    return;

	// Iterates over a copy, so a visual that adds or removes visuals during its update does not
	// disturb this loop.
	HashMap<String, svVisualInterface> check = new HashMap<>(svPlayer.getVisuals());
	for (Entry<String, svVisualInterface> one : check.entrySet()) {
	    if (!one.getValue().getUpdateTypes().contains(updateType))
		continue;

	    one.getValue().onUpdateEvent();
	    one.getValue().onUpdateEvent(updateType);
	    one.getValue().calculateLocations();
	}
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onChunkChange(PlayerMoveEvent event) {
	if (event.isCancelled())
	    return;

	if (event.getFrom().getChunk().equals(event.getTo().getChunk())) {
	    return;
	}

	Set<UUID> uuids = players.get(svUpdateType.chunkChange);
	if (uuids == null || uuids.isEmpty())
	    return;

	if (!uuids.contains(event.getPlayer().getUniqueId()))
	    return;

	// Deferred one tick so the check runs after this move event has finished.
	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
	    () -> checkUpdate(event.getPlayer(), svUpdateType.chunkChange), 1L);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onLevelChange(PlayerMoveEvent event) {
	if (event.isCancelled())
	    return;

	// Fires on any change of block Y, e.g. 64.9 to 65.1, but not 64.1 to 64.9; unlike the chunk
	// and move handlers, there is no subscription check.
	if (event.getFrom().getBlockY() == event.getTo().getBlockY()) {
	    return;
	}

	if (event.getFrom().getWorld() != event.getTo().getWorld()) {
	    return;
	}

	Set<UUID> uuids = players.get(svUpdateType.levelChange);
	if (uuids == null || uuids.isEmpty())
	    return;

	if (!uuids.contains(event.getPlayer().getUniqueId()))
	    return;

	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
		() -> checkUpdate(event.getPlayer(), svUpdateType.levelChange), 1L);
    }

    /**
     * Anchors for levelChange4, written for every player whose block Y changes, whether subscribed
     * or not.
     */
    static HashMap<UUID, Location> level4 = new HashMap<>();

    @EventHandler(priority = EventPriority.MONITOR)
    public void onLevelChange4(PlayerMoveEvent event) {
	if (event.isCancelled())
	    return;

	if (event.getFrom().getBlockY() == event.getTo().getBlockY()) {
	    return;
	}

	if (event.getFrom().getWorld() != event.getTo().getWorld()) {
	    return;
	}

	Player player = event.getPlayer();

	Location pLoc = level4.get(player.getUniqueId());
	// A first move, or one after a world change, only sets the anchor and triggers nothing.
	if (pLoc == null || pLoc.getWorld() != player.getWorld()) {
	    level4.put(player.getUniqueId(), player.getLocation());
	    return;
	}
	// The distance is squared and in full 3D, so 4 means 2 blocks: anchor y=64 and player y=65.5
	// gives 2.25 and returns, while y=66.1 gives 4.41 and fires.
	if (pLoc.distanceSquared(player.getLocation()) < 4D) {
	    return;
	}
	// The anchor moves only when an update fires, so distance adds up from the last firing point
	// rather than from the previous event.
	level4.put(player.getUniqueId(), player.getLocation());
	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
		() -> checkUpdate(event.getPlayer(), svUpdateType.levelChange4), 1L);
    }

    static HashMap<UUID, Location> level8 = new HashMap<>();

    @EventHandler(priority = EventPriority.MONITOR)
    public void onLevelChange8(PlayerMoveEvent event) {
	if (event.isCancelled())
	    return;

	if (event.getFrom().getBlockY() == event.getTo().getBlockY()) {
	    return;
	}

	if (event.getFrom().getWorld() != event.getTo().getWorld()) {
	    return;
	}

	Player player = event.getPlayer();
	Location pLoc = level8.get(player.getUniqueId());
	if (pLoc == null || pLoc.getWorld() != player.getWorld()) {
	    level8.put(player.getUniqueId(), player.getLocation());
	    return;
	}
	// A squared distance of 8 is about 2.83 blocks from the anchor.
	if (pLoc.distanceSquared(player.getLocation()) < 8D) {
	    return;
	}
	level8.put(player.getUniqueId(), player.getLocation());
	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
		() -> checkUpdate(event.getPlayer(), svUpdateType.levelChange8), 1L);
    }

    /**
     * Anchors for move4blocks, kept only for subscribed players because the membership check comes
     * before them.
     */
    static HashMap<UUID, Location> move4 = new HashMap<>();

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerMove4(PlayerMoveEvent event) {
	if (event.isCancelled())
	    return;

	// Skips moves inside the same block, such as turning the head.
	if (event.getFrom().getBlockX() == event.getTo().getBlockX()
		&& event.getFrom().getBlockY() == event.getTo().getBlockY()
		&& event.getFrom().getBlockZ() == event.getTo().getBlockZ()) {
	    return;
	}

	if (event.getFrom().getWorld() != event.getTo().getWorld()) {
	    return;
	}

	Set<UUID> uuids = players.get(svUpdateType.move4blocks);
	if (uuids == null || uuids.isEmpty())
	    return;

	if (!uuids.contains(event.getPlayer().getUniqueId()))
	    return;

	
	Player player = event.getPlayer();
	Location pLoc = move4.get(player.getUniqueId());
	if (pLoc == null || pLoc.getWorld() != player.getWorld()) {
	    move4.put(player.getUniqueId(), player.getLocation());
	    return;
	}
	if (pLoc.distanceSquared(player.getLocation()) < 4D) {
	    return;
	}
	move4.put(player.getUniqueId(), player.getLocation());
	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
		() -> checkUpdate(event.getPlayer(), svUpdateType.move4blocks), 1L);

    }

    static HashMap<UUID, Location> move8 = new HashMap<>();

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerMove8(PlayerMoveEvent event) {
	// Unlike onPlayerMove4, this handler does not check whether the move was cancelled.
	if (event.getFrom().getBlockX() == event.getTo().getBlockX()
		&& event.getFrom().getBlockY() == event.getTo().getBlockY()
		&& event.getFrom().getBlockZ() == event.getTo().getBlockZ()) {
	    return;
	}

	if (event.getFrom().getWorld() != event.getTo().getWorld()) {
	    return;
	}
	Set<UUID> uuids = players.get(svUpdateType.move8blocks);
	if (uuids == null || uuids.isEmpty())
	    return;

	if (!uuids.contains(event.getPlayer().getUniqueId()))
	    return;

	Player player = event.getPlayer();
	Location pLoc = move8.get(player.getUniqueId());
	if (pLoc == null || pLoc.getWorld() != player.getWorld()) {
	    move8.put(player.getUniqueId(), player.getLocation());
	    return;
	}
	if (pLoc.distanceSquared(player.getLocation()) < 8D) {
	    return;
	}
	move8.put(player.getUniqueId(), player.getLocation());
	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
		() -> checkUpdate(event.getPlayer(), svUpdateType.move8blocks), 1L);
    }

    static HashMap<UUID, Location> move2 = new HashMap<>();

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerMove2(PlayerMoveEvent event) {
	if (event.getFrom().getBlockX() == event.getTo().getBlockX()
		&& event.getFrom().getBlockY() == event.getTo().getBlockY()
		&& event.getFrom().getBlockZ() == event.getTo().getBlockZ()) {
	    return;
	}

	if (event.getFrom().getWorld() != event.getTo().getWorld()) {
	    return;
	}

	Set<UUID> uuids = players.get(svUpdateType.move2blocks);
	if (uuids == null || uuids.isEmpty())
	    return;

	if (!uuids.contains(event.getPlayer().getUniqueId()))
	    return;

	Player player = event.getPlayer();
	Location pLoc = move2.get(player.getUniqueId());
	if (pLoc == null || pLoc.getWorld() != player.getWorld()) {
	    move2.put(player.getUniqueId(), player.getLocation());
	    return;
	}
	// A squared distance of 2 is about 1.41 blocks from the anchor.
	if (pLoc.distanceSquared(player.getLocation()) < 2D) {
	    return;
	}
	move2.put(player.getUniqueId(), player.getLocation());
	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin,
		() -> checkUpdate(event.getPlayer(), svUpdateType.move2blocks), 1L);
    }

    /**
     * Look updates fire on every same-world move event, including pure head rotation, and run
     * checkUpdate at once instead of scheduling it.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerMove(PlayerMoveEvent event) {
	if (event.getFrom().getWorld() != event.getTo().getWorld()) {
	    return;
	}

	// A cheap exit when nobody is subscribed to any type.
	if (players.isEmpty()) {
	    return;
	}

	Set<UUID> uuids = players.get(svUpdateType.look);
	if (uuids == null || uuids.isEmpty())
	    return;

	if (!uuids.contains(event.getPlayer().getUniqueId()))
	    return;
	
	checkUpdate(event.getPlayer(), svUpdateType.look);
    }

    /**
     * Fires on each crossing of a block boundary, with no anchor and no world check.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerMove1Block(PlayerMoveEvent event) {
	if (event.getFrom().getBlockX() == event.getTo().getBlockX()
		&& event.getFrom().getBlockY() == event.getTo().getBlockY()
		&& event.getFrom().getBlockZ() == event.getTo().getBlockZ()) {
	    return;
	}

	if (players.isEmpty()) {
	    return;
	}

	Set<UUID> uuids = players.get(svUpdateType.move1blocks);
	if (uuids == null || uuids.isEmpty())
	    return;

	if (!uuids.contains(event.getPlayer().getUniqueId()))
	    return;

	Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> checkUpdate(event.getPlayer(), svUpdateType.move1blocks), 1L);
    }
}
