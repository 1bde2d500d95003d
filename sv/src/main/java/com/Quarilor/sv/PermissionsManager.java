/*
 * Builds permission nodes from one static prefix. Each new PermissionsManager overwrites that
 * prefix, so nodes built before the constructor runs use "sv", and any later instance changes the
 * prefix for every caller.
 */
package com.Quarilor.sv;

import org.bukkit.command.CommandSender;

/**
 * Permission nodes of the plugin, built from the prefix given at start ("sv").
 */
public class PermissionsManager {

	private static String prefix = "sv";

	/**
	 * The plugin argument is not stored or read.
	 */
	public PermissionsManager(Sv plugin, String prefix) {
		PermissionsManager.prefix = prefix;
	}

	public enum CMIPerm {
		command_$1;

		/**
		 * The node is the prefix plus the constant's name with '_' read as '.', where each $n
		 * takes the n-th value given, so command_$1 with "we" is sv.command.we.
		 */
		public String getPermission(String... values) {
			String node = prefix + "." + name().replace("_", ".");
			for (int i = 0; i < values.length; i++) {
				// Every occurrence of each $n is replaced, and extra values are ignored. With no
				// values at all, command_$1 stays sv.command.$1.
				node = node.replace("$" + (i + 1), values[i]);
			}
			return node;
		}

		/**
		 * Only the sender's permission for the built node decides the result, and inform,
		 * informConsole and delay are not read.
		 */
		public boolean hasPermission(CommandSender sender, boolean inform, boolean informConsole, Long delay, String... values) {
			return sender.hasPermission(getPermission(values));
		}
	}
}
