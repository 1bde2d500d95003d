package com.Quarilor.sv;

import java.util.ArrayList;
import java.util.List;

import net.Quarilor.CMILib.Items.CMIMaterial;
import net.Quarilor.CMILib.RawMessages.RawMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.BlockIterator;

public class Util {

	/**
	 * Console always passes. Senders that are neither console nor player always fail, and get no
	 * message.
	 */
	public boolean hasPermission(CommandSender sender, String perm, Boolean message) {
		if (sender instanceof ConsoleCommandSender)
			return true;

		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission(perm))
				return true;

			if (message) {
				RawMessage rm = new RawMessage();
				rm.addText(Sv.getInstance().getLM().getMessage("info.prefix") + Sv.getInstance().getLM().getMessage("info.NoPermission"));
				rm.addHover("&2" + perm);
				rm.show(p);

				// The same no-permission text is also written to the console.
				Bukkit.getServer().getConsoleSender().sendMessage(Sv.getInstance().getLM().getMessage("info.prefix") + Sv.getInstance().getLM().getMessage("info.NoPermission"));

			}
		}
		return false;
	}

	/**
	 * Each axis is checked separately on block coordinates, so the area is a cube. With range 5, a
	 * player 5 blocks off on all three axes (about 8.7 blocks away) is still included.
	 */
	public List<Player> getPlayersInRange(Location l, int range) {
		List<Player> players = new ArrayList<Player>();
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getLocation().getWorld().equals(l.getWorld())) {
				double distance = p.getLocation().getBlockX() - l.getBlockX();
				distance = distance < 0 ? -distance : distance;
				if (distance > range) {
					continue;
				}

				distance = p.getLocation().getBlockY() - l.getBlockY();
				distance = distance < 0 ? -distance : distance;
				if (distance > range) {
					continue;
				}

				distance = p.getLocation().getBlockZ() - l.getBlockZ();
				distance = distance < 0 ? -distance : distance;
				if (distance > range) {
					continue;
				}

				players.add(p);
			}
		}
		return players;
	}

	/**
	 * Gets the block the player is looking at, up to the given distance
	 */

	public Block getTargetBlock(Player player, int range, boolean solids) {
		return getTargetBlock(player, null, range, solids);
	}

	public Block getTargetBlock(Player player, int range) {
		return getTargetBlock(player, null, range, false);
	}

	public Block getTargetBlock(Player player, Material end, int range) {
		return getTargetBlock(player, end, range, false);
	}

	/**
	 * Range is clamped to 1..240 blocks. With no end material, this returns the first non-air
	 * block on the line of sight, or the last block reached when only air lies within range.
	 */
	public Block getTargetBlock(Player player, Material end, int range, boolean solids) {

		if (range > 240) {
			range = 240;
		}

		if (range < 1) {
			range = 1;
		}

		ArrayList<Block> lastBlocks = new ArrayList<Block>();

		BlockIterator bi = new BlockIterator(player, range);
		while (bi.hasNext()) {
			Block cb = bi.next();
			// Only the last range blocks are kept, so the final element is the block visited most
			// recently.
			lastBlocks.add(cb);
			if (range != 0)
				if (lastBlocks.size() > range)
					lastBlocks.remove(0);
			Material mat = cb.getType();

			// With solids set, non-solid blocks are still recorded in lastBlocks; they are only
			// skipped for matching and stopping.
			if (solids && !cb.getType().isSolid()) {
				continue;
			}

			// When end is set and never matched, the last visited block is returned, whatever its
			// type.
			if (end != null) {
				if (end.equals(mat)) {
					return cb;
				}
			} else {
				if (!CMIMaterial.isAir(mat)) {
					break;
				}
			}
		}

		return !lastBlocks.isEmpty() ? lastBlocks.get(lastBlocks.size() - 1) : null;
	}
}
