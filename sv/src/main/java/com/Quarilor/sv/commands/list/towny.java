/*
 * Implements the Towny subcommand. It samples one block in each chunk of a square round the player
 * and marks every chunk that some town owns with an effect type. It then hands the grid to an
 * automatic grid visual aligned to chunk edges. Cells left null are wilderness. When no town land
 * is found, any Towny visual already shown is stopped, so old outlines do not linger.
 */
package com.Quarilor.sv.commands.list;

import com.Quarilor.sv.AreaShapes.GridArea;
import com.Quarilor.sv.AreaShapes.svUpdateType;
import com.Quarilor.sv.AreaShapes.svVector;
import com.Quarilor.sv.AreaShapes.svVisualAutoGrid;
import com.Quarilor.sv.AreaShapes.svVisualInterface;
import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.svEffectType;
import com.Quarilor.sv.Sv;
import com.Quarilor.sv.commands.CAnnotation;
import com.Quarilor.sv.commands.Cmd;
import com.palmergames.bukkit.towny.TownyAPI;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownBlock;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command that draws the Towny land around a player, one chunk per grid cell.
 */
public class towny implements Cmd {

    @Override
    @CAnnotation(info = "&eShows Towny land around you", args = "", tab = {}, regVar = { 0 }, consoleVar = 666, others = false)
    public Boolean perform(Sv plugin, CommandSender sender, String[] args) {

	// The cast throws ClassCastException for any sender that is not a Player.
	Player player = (Player) sender;

	if (!plugin.isTownyPresent()) {
	    sender.sendMessage(ChatColor.RED + "Towny is not installed");
	    return true;
	}

	if (!plugin.getSelectionManager().checkIfThisIsEnabled(player, AreaType.TOWNY)) {
	    return true;
	}

	if (!showSurroundings(player)) {
	    plugin.showCmdInfo(this, sender, "noLand");
	}

	return true;
    }

    /**
     * Draws the town blocks around the player as a grid of chunk cells: Effect1 for the player's
     * own town, Effect2 for a town their town counts as an enemy, Effect3 for any other town. The
     * grid reaches one chunk past the selection range on each side, as its outer edges are never
     * drawn. Returns false, stopping an earlier Towny visual, when no town block is in the grid.
     */
    public static boolean showSurroundings(Player player) {
	// Integer division turns the range in blocks into whole chunks, and the + 1 adds the undrawn
	// outer ring. A range of 40 gives 40 / 16 + 1 = 3, a grid 7 chunks across.
	int radius = Sv.getInstance().getSvPlayer(player).getSelection(AreaType.TOWNY).getRange() / 16 + 1;
	// Indexed [x][z], with the player's chunk at [radius][radius].
	GridArea[][] grid = new GridArea[radius * 2 + 1][radius * 2 + 1];

	World world = player.getWorld();
	Location loc = player.getLocation();
	// >> 4 rounds toward negative infinity, so block -1 falls in chunk -1, where dividing by 16
	// would give 0.
	int chunkX = loc.getBlockX() >> 4;
	int chunkZ = loc.getBlockZ() >> 4;

	Resident resident = TownyAPI.getInstance().getResident(player);
	// Null when the player has no resident record or no town. In that case no town counts as their
	// own or as an enemy, and every town gets Effect3.
	Town own = resident == null ? null : resident.getTownOrNull();

	boolean found = false;
	for (int i = 0; i < grid.length; i++) {
	    for (int j = 0; j < grid[i].length; j++) {
		// Cell i, j is the chunk radius cells before the player's chunk plus i on X and j on Z,
		// the same corner centerGridToChunkEdge gives the grid below.
		Location cell = new Location(world, (chunkX - radius + i) * 16, loc.getY(), (chunkZ - radius + j) * 16);
		TownBlock block = TownyAPI.getInstance().getTownBlock(cell);
		Town town = block == null ? null : block.getTownOrNull();
		// Wilderness stays null, so a town's edge toward it is drawn.
		if (town == null)
		    continue;

		svEffectType type;
		// An identity comparison, so Effect1 relies on Towny returning the same Town object for
		// the player's town and for the block's town.
		if (town == own)
		    type = svEffectType.Effect1;
		else if (own != null && own.hasEnemy(town))
		    type = svEffectType.Effect2;
		else
		    type = svEffectType.Effect3;

		// The position is in grid cells, not blocks, with Y 0. The 16 given to the visual below is
		// the size of one cell.
		grid[i][j] = new GridArea(world, svVector.at(i, 0, j), type);
		found = true;
	    }
	}

	if (!found) {
	    // Stops only an existing Towny visual, and does nothing if none is shown.
	    svVisualInterface old = Sv.getInstance().getSvPlayer(player).getVisual(AreaType.TOWNY);
	    if (old != null)
		old.stop();
	    return false;
	}

	svVisualAutoGrid visual = new svVisualAutoGrid(player, world, grid, 16, AreaType.TOWNY);
	// Must use the same location as the sampling loop, or the cells would be drawn over chunks
	// other than the ones tested.
	visual.centerGridToChunkEdge(loc);
	// Points sit at the player's height, so they follow the player up and down.
	visual.addUpdateType(svUpdateType.levelChange);
	visual.startRender();
	return true;
    }

    @Override
    public void getExtra(ConfigReader cr) {
	// Gives the default text for the noLand message that perform sends.
	cr.get("noLand", "&eThere is no town land around you");
    }

}
