/*
 * Helper methods for permission checks, finding nearby online players and finding the block a
 * player is looking at. The methods keep no state. The three shorter getTargetBlock overloads fill
 * in a null material or a false solidity flag and hand off to the four-argument version.
 */
package com.Quarilor.sv;

import java.util.ArrayList;
import java.util.Iterator;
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
     * The console always passes, and a player passes only with the node. When a player is denied
     * and message is true, the player gets the prefixed no-permission text with the node as hover
     * text, and the console gets the same text without it. Any other sender type returns false
     * silently.
     */
    public boolean hasPermission(CommandSender sender, String string, Boolean message) {

        if (sender instanceof ConsoleCommandSender)
            return true;

        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.hasPermission(string))
                return true;
            else {
                if (message) {
                    RawMessage rm = new RawMessage();

                    rm.addText(Sv.getInstance().getLM().getMessage("info.prefix") + Sv.getInstance().getLM().getMessage("info.NoPermission"));
                    rm.addHoverText("&2" + string);
                    rm.show(player);

                    Bukkit.getServer().getConsoleSender().sendMessage(Sv.getInstance().getLM().getMessage("info.prefix") + Sv.getInstance().getLM().getMessage("info.NoPermission"));
                }
            }
        }

        return false;
    }

    public List<Player> getPlayersInRange(Location l, int range) {
        List<Player> players = new ArrayList<Player>();

        for (Player p : Bukkit.getOnlinePlayers()) {

            if (!p.getLocation().getWorld().equals(l.getWorld()))
                continue;

            // Each axis is tested separately on whole block coordinates, so the area is a cube,
            // not a sphere. With range 5, a player 5 blocks off on every axis is kept, but one 6
            // blocks off on any single axis is skipped.
            double dx = p.getLocation().getBlockX() - l.getBlockX();
            if (Math.abs(dx) > range) {
                continue;
            }
            double dy = p.getLocation().getBlockY() - l.getBlockY();
            if (Math.abs(dy) > range) {
                continue;
            }
            double dz = p.getLocation().getBlockZ() - l.getBlockZ();
            if (Math.abs(dz) > range) {
                continue;
            }
            players.add(p);
        }
        return players;
    }

    public Block getTargetBlock(Player player, int range, boolean solid) {
        return getTargetBlock(player, null, range, solid);
    }

    public Block getTargetBlock(Player player, int range) {
        return getTargetBlock(player, null, range);
    }

    public Block getTargetBlock(Player player, Material material, int range) {
        return getTargetBlock(player, material, range, false);
    }

    /**
     * Distance is clamped to 1..240, so 300 becomes 240 and 0 becomes 1. The BlockIterator's
     * blocks are walked along the player's view, and only the last distance blocks are kept. With
     * a material, the first matching block is returned at once; without one, the walk stops at the
     * first non-air block. With solid set, non-solid blocks are still kept but never tested.
     */
    @SuppressWarnings("deprecation")
    public Block getTargetBlock(Player player, Material material, int distance, boolean solid) {
        if (distance > 240) {
            distance = 240;
        }
        if (distance < 1) {
            distance = 1;
        }
        ArrayList<Block> blocks = new ArrayList<Block>();

        Iterator<Block> itr = new BlockIterator(player, distance);
        while (itr.hasNext()) {
            Block block = itr.next();
            blocks.add(block);
            if (distance != 0) {
                if (blocks.size() > distance) {
                    blocks.remove(0);
                }
            }
            Material cmaterial = block.getType();

            if (solid && !block.getType().isSolid())
                continue;

            if (material != null) {
                if (material.equals(cmaterial)) {
                    return block;
                }
            } else {
                if (!CMIMaterial.isAir(cmaterial)) {
                    break;
                }
            }
        }
        // The last block visited is returned: either the block that stopped the walk or the far
        // end of the path. The result is null only if the iterator yielded nothing.
        return !blocks.isEmpty() ? blocks.get(blocks.size() - 1) : null;
    }
}
