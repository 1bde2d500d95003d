/*
 * Builds tab-completion suggestions for the plugin's commands. The first argument completes to the
 * subcommand names the sender can use. Later arguments complete from a per-subcommand list of
 * templates in the config manager. The template at the argument's position picks the source of
 * candidates: literal "%%"-separated options, online players, worlds, enum values, server view
 * distance, the held item of a named player, or the sender's own position. Candidates are filtered
 * by prefix against what has been typed, and the command entry point sorts the result.
 */
package com.Quarilor.sv;

import com.Quarilor.sv.Containers.AreaType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.StringUtil;

public class TabComplete implements TabCompleter{

	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		List<String> result = get(sender, command.getName(), args);
		// Sorts in place, so the list returned by get must be mutable.
		Collections.sort(result);
		return result;
	}
	
	public static List<String> get(CommandSender sender, String alias, String[] args) {
		ArrayList<String> result = new ArrayList<String>();
		
		if (args.length == 1) {
			String typed = args[0];
			List<String> cmds = new ArrayList<String>();
			for (Map.Entry<String, ?> cmd : Sv.getInstance().getCommandManager().GetCommands(sender).entrySet()) {
				cmds.add(cmd.getKey());
			}
			// Keeps only names that start with the typed text, ignoring case.
			StringUtil.copyPartialMatches(typed, cmds, result);
		}
		if (args.length > 1) {
			// Only the iteration where i equals args.length - 1 does anything, so i is the index
			// of the argument being typed. For example, with args ["give", "Steve", ""] it runs
			// with i = 2, typed is "", and the template is variables.get(1).
			for (int i = 1; i <= args.length; i++) {
				if (args.length == (i + 1)) {

					String typed = args[i];

					List<String> variables = new ArrayList<String>();
					// Templates are keyed by the lowercased first argument; an unknown subcommand
					// leaves an empty list.
					if (Sv.getInstance().getConfigManager().variables.containsKey(args[0].toLowerCase())) {
						variables = Sv.getInstance().getConfigManager().variables.get(args[0].toLowerCase());
					}

					// There are no suggestions when the subcommand has fewer templates than the
					// current argument position.
					if (variables.size() < i)
						return result;

					// Prevent errors when command does not have tab completes properly set
					if (variables.size() < 1 || i < 1)
						return result;

					// Colour codes are stripped so the template name matches the keywords below.
					// The checks are independent ifs, so a template with "%%" still gets its
					// literal options.
					String type = ChatColor.stripColor(variables.get(i - 1));

					List<String> cmds = new ArrayList<String>();

					if (type.contains("%%")) {
						cmds.addAll(Arrays.asList(type.split("%%")));
					}

					if (type.equalsIgnoreCase("playername")) {
						for (Player p : Bukkit.getOnlinePlayers()) {
							cmds.add(p.getName());
						}
					}

					if (type.equalsIgnoreCase("gamemode")) {
						for (GameMode g : GameMode.values()) {
							cmds.add(g.name().toLowerCase());
						}
					}
					
					if (type.equalsIgnoreCase("worlds")) {
						for (World world : Bukkit.getWorlds()) {
							cmds.add(world.getName());
						}
					}

					if (type.equalsIgnoreCase("itemname")) {
						for (Material m : Material.values()) {
							cmds.add(m.name().toLowerCase());
						}
					}
					
					if (type.equalsIgnoreCase("areaType")) {
						for (AreaType m : AreaType.values()) {
							cmds.add(m.toString().toLowerCase());
						}
					}
					
					if (type.equalsIgnoreCase("EntityType")) {
						for (EntityType m  : EntityType.values()) {
							if (!m.isSpawnable())
								continue;
							cmds.add(m.name().toLowerCase());
						}
					}
					
					if (type.equalsIgnoreCase("potioneffect")) {
						for (PotionEffectType m  : PotionEffectType.values()) {
							if (m == null)
								continue;
							cmds.add(m.getName().toLowerCase());
						}
					}
					
					if (type.equalsIgnoreCase("merchants")) {
						for (Villager.Profession m  : Villager.Profession.values()) {
							if (m == null)
								continue;
							cmds.add(m.name().toLowerCase());
						}
					}
					
					if (type.equalsIgnoreCase("doubleViewRange")) {
						// Twice the server view distance, capped at 32: a distance of 10 suggests
						// 20, and 20 suggests 32.
						int range = Bukkit.getViewDistance() * 2;
						if (range > 32) 
							range = 32;
						cmds.add(range + "");
					}
					
					if (type.equalsIgnoreCase("ViewRange")) {
						cmds.add(Bukkit.getViewDistance() + "");
					}
					
					if (type.equalsIgnoreCase("currentItemName")) {
						// Expects the argument before this one to name an online player. It
						// suggests that player's held item display name with colour characters
						// turned into '&' codes.
						Player p = Bukkit.getPlayer(args[i-1]);
						if (p != null) {
							ItemStack itemStack = p.getItemInHand();
							if (itemStack != null) {
								if (itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName()) {
									cmds.add(itemStack.getItemMeta().getDisplayName().replace(ChatColor.COLOR_CHAR, '&'));
								}
							}
						}
					}
					
					if (type.equalsIgnoreCase("loreLine")) {
						Player p = Bukkit.getPlayer(args[i-1]);
						if (p != null) {
							ItemStack itemStack = p.getItemInHand();
							if (itemStack != null) {
								if (itemStack.hasItemMeta() && itemStack.getItemMeta().hasLore()) {
									List<String> lore = itemStack.getItemMeta().getLore();
								    for (int rw = 0;rw < lore.size();rw++){
								    	// Suggests 1-based line numbers, one per lore line; for
								    	// three lore lines that is 1, 2 and 3.
								    	cmds.add((rw + 1) + "");
								    }
								}
							}
						}
					}
					
					if (type.equalsIgnoreCase("currentItemLore")) {
						// Reads the player name from two arguments back and the lore line number
						// from the argument just before this one.
						String pn = args[i-2];
						String il = args[i-1];
						int l = -1;
						
						// A non-numeric line number leaves l at -1, so nothing is suggested.
						try{l = Integer.parseInt(il);} catch (NumberFormatException e){}
						
						// Lore lines are numbered from 1
						if (l > 0) {
							Player p = Bukkit.getPlayer(pn);
							if (p != null) {
								ItemStack itemStack = p.getItemInHand();
								if (itemStack != null) {
									if (itemStack.hasItemMeta() && itemStack.getItemMeta().hasLore()) {
										List<String> lore = itemStack.getItemMeta().getLore();
									    // Returns line l from its 0-based list index l - 1, only
									    // when the lore has at least l lines.
									    if (lore.size() >= l) {
									    	cmds.add(lore.get(l - 1).replace(ChatColor.COLOR_CHAR, '&'));
									    }
									}
								}
							}
						}
					}
					
					// These suggestions need a player sender. Coordinates and angles are added as
					// raw decimal text from the sender's location.
					if (type.equalsIgnoreCase("currentX")&&sender instanceof Player) {
						cmds.add(((Player) sender).getLocation().getX()+"");
					}
					if (type.equalsIgnoreCase("currentY")&&sender instanceof Player) {
						cmds.add(((Player) sender).getLocation().getY()+"");
					}
					if (type.equalsIgnoreCase("currentZ")&&sender instanceof Player) {
						cmds.add(((Player) sender).getLocation().getZ()+"");
					}
					if (type.equalsIgnoreCase("currentWorld")&&sender instanceof Player) {
						cmds.add(((Player) sender).getWorld().getName());
					}
					if (type.equalsIgnoreCase("currentPitch")&&sender instanceof Player) {
						cmds.add(((Player) sender).getLocation().getPitch()+"");
					}
					if (type.equalsIgnoreCase("currentYaw")&&sender instanceof Player) {
						cmds.add(((Player) sender).getLocation().getYaw()+"");
					}
					
					StringUtil.copyPartialMatches(typed, cmds, result);
				}
			}
		}
		return result;
	}
	
}
