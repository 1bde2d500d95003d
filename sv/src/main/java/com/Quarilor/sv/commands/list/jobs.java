/*
 * Implements the Jobs subcommand. After checking that Jobs is present and that this visual type is
 * on, it asks Jobs for the player's selection and draws the box between its corners. showSelection
 * is public and static, so it can be called directly, but it then skips both of those checks.
 */
package com.Quarilor.sv.commands.list;

import com.Quarilor.sv.AreaShapes.CuboidArea;
import com.Quarilor.sv.AreaShapes.svUpdateType;
import com.Quarilor.sv.AreaShapes.svVisualCuboid;
import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Sv;
import com.Quarilor.sv.commands.CAnnotation;
import com.Quarilor.sv.commands.Cmd;
import com.gamingmesh.jobs.Jobs;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command that draws a player's Jobs area selection.
 */
public class jobs implements Cmd {

    @Override
    @CAnnotation(info = "&eShows Jobs area selection", args = "", tab = {}, regVar = { 0 }, consoleVar = 666, others = false)
    public Boolean perform(Sv plugin, CommandSender sender, String[] args) {

	// The cast throws ClassCastException for any sender that is not a Player.
	Player player = (Player) sender;

	// Checked before any Jobs class is used, so a server without Jobs gets only this message.
	if (!plugin.isJobsPresent()) {
	    sender.sendMessage(ChatColor.RED + "Jobs is not installed");
	    return true;
	}

	if (!plugin.getSelectionManager().checkIfThisIsEnabled(player, AreaType.JOBS)) {
	    return true;
	}

	// Only a missing selection gets the noSelection message, and a selection that is drawn sends
	// no message.
	if (!showSelection(player)) {
	    plugin.showCmdInfo(this, sender, "noSelection");
	}

	return true;
    }

    /**
     * Draws the player's Jobs selection. Returns false, drawing nothing, until both corners are
     * placed.
     */
    public static boolean showSelection(Player player) {
	if (!Jobs.getSelectionManager().hasPlacedBoth(player))
	    return false;

	// Jobs' own CuboidArea, a different class that shares this plugin's class name, which is why
	// it is named in full.
	com.gamingmesh.jobs.container.CuboidArea reg = Jobs.getSelectionManager().getSelectionCuboid(player);

	// Cloned because Location.add changes the location it is called on. Without the clone, the add
	// below would move the corner stored in Jobs' selection.
	Location l1 = reg.getLowLoc().clone();
	// Jobs' corners are blocks, so the high corner moves one block out on each axis to enclose
	// the last block fully.
	Location l2 = reg.getHighLoc().clone().add(1, 1, 1);

	// For example, a high corner at block 4, 62, 4 becomes 5, 63, 5. The new CuboidArea also sorts
	// the corners again.
	svVisualCuboid visual = new svVisualCuboid(player, new CuboidArea(l1, l2), AreaType.JOBS);
	visual.addUpdateType(svUpdateType.move2blocks);
	visual.startRender();
	return true;
    }

    @Override
    public void getExtra(ConfigReader cr) {
	// Gives the default text for the noSelection message that perform sends.
	cr.get("noSelection", "&eYou have no Jobs area selection");
    }

}
