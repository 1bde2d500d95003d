/*
 * Resolves on/off states for a player's area selections and finds an air block near a location.
 * Each state method returns the localized "enabled" or "disabled" message, and a missing selection
 * counts as enabled. checkIfThisIsEnabled answers with a boolean and messages the player when
 * something is off. It checks the global toggle first, then the toggle for the given area type.
 */
package com.Quarilor.sv;

import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.svPlayer;
import com.Quarilor.sv.Containers.svSelection;
import com.Quarilor.sv.Locale.LC;

import net.Quarilor.CMILib.Items.CMIMaterial;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class SelectionManager {
	
	private Sv plugin;
	
	SelectionManager(Sv plugin){
		this.plugin = plugin;	
	}

	public static enum ChunkSides {
		North, East, West, South
	}

	public static enum Rell {
		Own, Ally, Enemy, None
	}

	/**
	 * Tests the offsets -2, -1, 0 and +1 on Y, in that order, because the loop stops before 2. It
	 * returns the lowest air block found, or the original location unchanged if none of the four
	 * is air.
	 */
	public Location findEmpty(Location location) {
		for (int m = -2; m < 2; m++) {
			Location check = location.clone();
			check.setY(location.getY() + m);
			if (CMIMaterial.isAir(check.getBlock().getType()))
				return check;
		}

		return location;
	}

	public String getFillInState(svSelection sel) {
		if (sel == null) {
			return plugin.getMsg(LC.info_Enabled);
		}
		if (!sel.isFillIn()) {
			return plugin.getMsg(LC.info_Disabled);
		} else {
			return plugin.getMsg(LC.info_Enabled);
		}
	}
	
	public String getClimbingState(svSelection sel) {
		if (sel == null) {
			return plugin.getMsg(LC.info_Enabled);
		}
		if (!sel.isClimbing()) {
			return plugin.getMsg(LC.info_Disabled);
		} else {
			return plugin.getMsg(LC.info_Enabled);
		}
	}

	/**
	 * A player with no svPlayer record, or a null type, passes. The global toggle is checked
	 * before the type toggle, so a globally disabled player only gets the global message.
	 */
	public boolean checkIfThisIsEnabled(Player p, AreaType t) {
		svPlayer sp = plugin.getSvPlayer(p);
		if (sp == null) {
			return true;
		}

		if (!sp.isEnabled()) {
			plugin.sendMessage(p, LC.info_GlobalDisable);
			return false;
		}

		if (t == null)
			return true;

		if (!sp.getSelection(t).isEnabled()) {
			plugin.sendMessage(p, LC.info_TypeDisable);
			return false;
		}

		return true;
	}

	/**
	 * Without a player record, the state comes from the configured default selection for the type
	 * rather than the null-selection rule below.
	 */
	public String getEnableState(Player p, AreaType t) {
		svPlayer sp = plugin.getSvPlayer(p);
		if (sp == null) {
			return plugin.getConfigManager().getSelection(t).isEnabled() ? plugin.getMsg(LC.info_Enabled)
					: plugin.getMsg(LC.info_Disabled);
		}

		return getEnableState(sp.getSelection(t));
	}

	public String getEnableState(svSelection sel) {
		if (sel == null) {
			return plugin.getMsg(LC.info_Enabled);
		}
		if (!sel.isEnabled()) {
			return plugin.getMsg(LC.info_Disabled);
		} else {
			return plugin.getMsg(LC.info_Enabled);
		}
	}	
	
}
