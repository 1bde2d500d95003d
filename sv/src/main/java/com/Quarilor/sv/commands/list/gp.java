/*
 * Implements the GriefPrevention subcommand. It collects the claims near the player and turns each
 * into a band three blocks high at the player's feet. It splits them into player claims and admin
 * claims, so that ClaimVisual can give admin claims their own effect. The visual then keeps the
 * bands at the player's current height. Nothing from GriefPrevention is touched until isGPpresent
 * has passed.
 */
package com.Quarilor.sv.commands.list;

import com.Quarilor.sv.AreaShapes.CuboidArea;
import com.Quarilor.sv.AreaShapes.svUpdateType;
import com.Quarilor.sv.AreaShapes.svVisualCuboid;
import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.CuboidSide;
import com.Quarilor.sv.Containers.svEffectType;
import com.Quarilor.sv.Sv;
import com.Quarilor.sv.commands.CAnnotation;
import com.Quarilor.sv.commands.Cmd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;
import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class gp implements Cmd {

    @Override
    @CAnnotation(info = "&eShows GriefPrevention claims around you", args = "", tab = {}, regVar = { 0 }, consoleVar = 666, others = false)
    public Boolean perform(Sv plugin, CommandSender sender, String[] args) {

	// The cast throws ClassCastException for any sender that is not a Player.
	Player player = (Player) sender;

	// Checked before GriefPrevention.instance is read, so a server without the plugin gets only
	// this message.
	if (!plugin.isGPpresent()) {
	    sender.sendMessage(ChatColor.RED + "GriefPrevention is not installed");
	    return true;
	}

	// A false answer ends the command, and no message is sent from here.
	if (!plugin.getSelectionManager().checkIfThisIsEnabled(player, AreaType.GP)) {
	    return true;
	}

	// Read once here. Every band starts at this height until onUpdateEvent moves it.
	double y = player.getLocation().getY();
	Set<CuboidArea> claims = new HashSet<>();
	Set<CuboidArea> adminClaims = new HashSet<>();

	// The GriefPrevention data store decides which claims count as nearby.
	for (Claim claim : GriefPrevention.instance.dataStore.getNearbyClaims(player.getLocation())) {
	    if (claim.isAdminClaim())
		adminClaims.add(toCuboid(claim, y));
	    else
		claims.add(toCuboid(claim, y));
	}

	// Only when both sets are empty does the player get noClaims. A single admin claim is enough
	// to draw.
	if (claims.isEmpty() && adminClaims.isEmpty()) {
	    plugin.showCmdInfo(this, sender, "noClaims");
	    return true;
	}

	// The same band as the claim tool shows: walls only, following the player's height.
	ClaimVisual visual = new ClaimVisual(player, claims, adminClaims);
	// The visual updates as the player moves, and onUpdateEvent below then resets each band's Y.
	visual.addUpdateType(svUpdateType.move2blocks);
	visual.addHiddenSide(CuboidSide.Bottom);
	visual.addHiddenSide(CuboidSide.Top);
	visual.startRender();

	return true;
    }

    @Override
    public void getExtra(ConfigReader cr) {
	cr.get("noClaims", "&eThere are no GriefPrevention claims near you");
    }

    /**
     * The GriefPrevention claims near the player, each as a cuboid three blocks high starting at
     * y.
     */
    public static Set<CuboidArea> getCuboid(Player player, double y) {
	Set<CuboidArea> areas = new HashSet<>();
	for (Claim claim : GriefPrevention.instance.dataStore.getNearbyClaims(player.getLocation())) {
	    areas.add(toCuboid(claim, y));
	}
	return areas;
    }

    /**
     * Example: a claim from block x 10 to x 20 gives a box from x 10 to x 21, so its walls sit on
     * the outer faces of blocks 10 and 20.
     */
    private static CuboidArea toCuboid(Claim claim, double y) {
	Location lesser = claim.getLesserBoundaryCorner();
	Location greater = claim.getGreaterBoundaryCorner();
	// The corners are inclusive blocks, so the high corner moves one block out to the claim's
	// outer edge. Claims reach up to the sky, so only a band from y is drawn.
	return new CuboidArea(new Location(lesser.getWorld(), lesser.getBlockX(), y, lesser.getBlockZ()),
	    new Location(lesser.getWorld(), greater.getBlockX() + 1, y + 3, greater.getBlockZ() + 1));
    }

    /**
     * Draws player claims with the Frame and Sides effects and admin claims with the Admin Land
     * effect (Effect3). Admin claims go through the same calculation, and the points it hands to
     * setLocations on that pass are gathered under Effect3.
     */
    private static class ClaimVisual extends svVisualCuboid {

	/**
	 * Held apart from cuboidAreas, which holds the player claims between calculations.
	 */
	private Set<CuboidArea> adminAreas;
	/**
	 * Non-null only during the admin pass of calculateLocations, and setLocations takes that as
	 * its cue to collect points instead of passing them on.
	 */
	private List<Location> adminLocations = null;

	ClaimVisual(Player player, Set<CuboidArea> claims, Set<CuboidArea> adminAreas) {
	    super(player, claims, AreaType.GP);
	    this.adminAreas = adminAreas;
	}

	@Override
	public void onUpdateEvent() {
	    // Both sets move, because the base class knows only cuboidAreas and the admin bands would
	    // otherwise stay at the old height.
	    double y = getSourcePlayer().getPlayer().getLocation().getY();
	    for (CuboidArea a : cuboidAreas) {
		a.getLowLoc().setY(y);
		a.getHighLoc().setY(y + 3);
	    }
	    for (CuboidArea a : adminAreas) {
		a.getLowLoc().setY(y);
		a.getHighLoc().setY(y + 3);
	    }
	}

	@Override
	public void calculateLocations() {
	    // Copied first, because cuboidAreas is emptied and refilled with the admin claims for the
	    // first pass.
	    Set<CuboidArea> claims = new HashSet<>(cuboidAreas);

	    cuboidAreas.clear();
	    cuboidAreas.addAll(adminAreas);
	    // Set before the admin pass so its points are caught here rather than shown with the
	    // player-claim effects.
	    adminLocations = new ArrayList<>();
	    super.calculateLocations();
	    List<Location> admin = adminLocations;
	    // Reset to null before the second pass, so the player claims' points reach the base class
	    // as usual.
	    adminLocations = null;

	    cuboidAreas.clear();
	    cuboidAreas.addAll(claims);
	    super.calculateLocations();
	    // Runs last, after the player claims have set their points. The admin list can hold points
	    // from every effect type of the admin pass, merged together.
	    setLocations(svEffectType.Effect3, admin);
	}

	@Override
	public void setLocations(svEffectType et, List<Location> loc) {
	    // During the admin pass the points of every effect type go into one list, and nothing
	    // reaches the base class.
	    if (adminLocations != null) {
		adminLocations.addAll(loc);
		return;
	    }
	    super.setLocations(et, loc);
	}
    }

}
