/*
 * Implements the PlotSquared subcommand. It finds the plot the player stands in and shows its
 * outline as walls three blocks high from the player's height, for the time set in the player's
 * PlotSquared selection. The walls are coloured by whether the player owns the plot, and an
 * anonymous visual moves them with the player's height on each update.
 */
package com.Quarilor.sv.commands.list;

import com.Quarilor.sv.AreaShapes.CuboidArea;
import com.Quarilor.sv.AreaShapes.svUpdateType;
import com.Quarilor.sv.AreaShapes.svVisualCuboid;
import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.CuboidSide;
import com.Quarilor.sv.Containers.svEffectType;
import com.Quarilor.sv.Containers.svSelection;
import com.Quarilor.sv.Sv;
import com.Quarilor.sv.commands.CAnnotation;
import com.Quarilor.sv.commands.Cmd;
import com.plotsquared.core.player.PlotPlayer;
import com.plotsquared.core.plot.Plot;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class plot implements Cmd {

    @Override
    @CAnnotation(info = "&eShows the PlotSquared plot you stand in", args = "", tab = {}, regVar = { 0 }, consoleVar = 666, others = false)
    public Boolean perform(Sv plugin, CommandSender sender, String[] args) {

	// The cast throws ClassCastException for any sender that is not a Player.
	Player player = (Player) sender;

	if (!plugin.isPlotSquaredPresent()) {
	    sender.sendMessage(ChatColor.RED + "PlotSquared is not installed");
	    return true;
	}

	if (!plugin.getSelectionManager().checkIfThisIsEnabled(player, AreaType.PLOTSQUARED)) {
	    return true;
	}

	// Taken from the player's PlotSquared selection, the same one showCurrentPlot reads again for
	// its effects.
	int showFor = plugin.getSvPlayer(player).getSelection(AreaType.PLOTSQUARED).getShowFor();
	// The y passed here is only the starting height, because onUpdateEvent moves the walls
	// afterwards.
	if (!showCurrentPlot(player, player.getLocation().getY(), showFor))
	    plugin.showCmdInfo(this, sender, "notInPlot");

	return true;
    }

    @Override
    public void getExtra(ConfigReader cr) {
	cr.get("notInPlot", "&eYou are not standing in a plot");
    }

    /**
     * Shows the plot the player stands in for duration milliseconds, as walls three blocks high
     * from y that follow the player's height. Returns false when the player is in no plot.
     */
    public static boolean showCurrentPlot(Player player, double y, int duration) {
	// A null plot means the player stands on no plot, and the method draws nothing.
	Plot plot = PlotPlayer.wrap(player).getCurrentPlot();
	if (plot == null)
	    return false;

	// These are block coordinates of the plot's outermost blocks. A plot from x 0 to x 31 gives a
	// box from x 0 to x 32.
	com.plotsquared.core.location.Location bottom = plot.getBottomAbs();
	com.plotsquared.core.location.Location top = plot.getTopAbs();
	// The plot's corners are inclusive blocks, so the high corner moves one block out to the
	// plot's outer edge.
	CuboidArea area = new CuboidArea(new Location(player.getWorld(), bottom.getX(), y, bottom.getZ()),
	    new Location(player.getWorld(), top.getX() + 1, y + 3, top.getZ() + 1));

	svVisualCuboid visual = new svVisualCuboid(player, area, AreaType.PLOTSQUARED) {
	    @Override
	    public void onUpdateEvent() {
		// Reads the player's location on every update instead of a stored y, so the walls follow
		// each change of height.
		for (CuboidArea a : cuboidAreas) {
		    a.getLowLoc().setY(player.getLocation().getY());
		    a.getHighLoc().setY(player.getLocation().getY() + 3);
		}
	    }
	};

	// Edges take the Frame effect; the walls take Own Sides on the player's own plot and Sides
	// on any other.
	svSelection selection = Sv.getInstance().getSvPlayer(player).getSelection(AreaType.PLOTSQUARED);
	visual.setEdgeEffect(selection.getSvEffect(svEffectType.Effect1));
	// Ownership is checked once, when the visual is built. If the owner changes, the walls keep
	// the effect chosen here until the command runs again.
	visual.setSideEffect(selection.getSvEffect(plot.isOwner(player.getUniqueId()) ? svEffectType.Effect2 : svEffectType.Effect3));

	visual.setShowFor(duration);
	visual.addUpdateType(svUpdateType.move2blocks);
	// Hiding Top and Bottom leaves only the four walls, which matches the three-block band that
	// stands in for a plot reaching from floor to sky.
	visual.addHiddenSide(CuboidSide.Bottom);
	visual.addHiddenSide(CuboidSide.Top);
	visual.startRender();
	return true;
    }

}
