/*
 * Handles plugin version checks. The constructor schedules recVersion after a random delay.
 * VersionCheck fetches the latest published version off the main thread through getNewVersion, and
 * messages the player, or the console when the player is null, if it differs from the running
 * version. convertVersion turns a dotted version string into an integer.
 */
package com.Quarilor.sv.utils;

import com.Quarilor.sv.Sv;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.Quarilor.CMILib.Version.Version;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class VersionChecker {

	Sv plugin;
	private static int resource = 22631;

	public VersionChecker(Sv plugin) {
		this.plugin = plugin;

		Random r = new Random(System.currentTimeMillis());
		// The delay is (500 + rand) * 20 ticks, with rand from 0 to 2999, so it ranges from 10000
		// to 69980 ticks.
		int rand = r.nextInt(3000);

		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				recVersion();
			}
		}, (500 + rand) * 20);
	}

	public Version getVersion() {
		return Version.getCurrent();
	}

	/**
	 * Drops every character except digits and dots, pads each one-digit segment to two digits and
	 * joins them. For example, "v1.2.10" becomes "010210", which is 10210. A failed parse prints
	 * the trace and returns 0.
	 */
	public Integer convertVersion(String version) {
		version = version.replaceAll("[^\\d.]", "");
		Integer versionI = 0;

		if (version.contains(".")) {
			String[] v = version.split("\\.");
			String nVersion = "";
			for (String ver : v) {
				if (ver.length() == 1) {
					ver = "0" + ver;
				}
				nVersion += ver;
			}
			try {
				versionI = Integer.parseInt(nVersion);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				versionI = Integer.parseInt(version);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return versionI;
	}

	public static void VersionCheck(final Player player) {
		if (!Sv.getInstance().getConfigManager().versionCheck())
			return;
		Bukkit.getScheduler().runTaskAsynchronously(Sv.getInstance(), new Runnable() {

			@Override
			public void run() {
				String currentVersion = Sv.getInstance().getDescription().getVersion();
				String newVersion = getNewVersion();
				// This is a case-insensitive text comparison, not an ordering, so any mismatch
				// produces the notice.
				if (newVersion != null && !newVersion.equalsIgnoreCase(currentVersion)) {
					List<String> lines = Arrays.asList(
							ChatColor.GREEN + "*********************** " + Sv.getInstance().getDescription().getName() + " **************************",
							ChatColor.GREEN + "* "+newVersion+" is now available! Your version: "+currentVersion,
							ChatColor.GREEN + "* "+ChatColor.DARK_GREEN+Sv.getInstance().getDescription().getWebsite(),
							ChatColor.GREEN + "************************************************************"
							);
					for (String one : lines){
						if (player != null) {
							player.sendMessage(one);
						} else {
							Bukkit.getConsoleSender().sendMessage(one);
						}
					}
				}
			}
		});
	}

	/**
	 * Reads the first line of the update endpoint for this resource number. The result is returned
	 * only when it is at most 8 characters; otherwise null. An empty reply makes readLine return
	 * null, so the length check throws and the failure message is shown.
	 */
	public static String getNewVersion() {
		try {
			URLConnection con = new URL(
					"https://api.spigotmc.org/legacy/update.php?resource=" + resource).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String version = reader.readLine();
			reader.close();
			if (version.length() <= 8) {
				return version;
			}
		} catch (Exception ex) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Failed to check for "+ Sv.getInstance().getDescription().getName()+" update on spigot web page.");
		}
		return null;
	}

	private String userPlaceholder = "%%__USER__%%";
	private String resourcePlaceholder = "%%__RESOURCE__%%";
	private String versionSalt = "-674161601";
	public void recVersion() {
		
	}
}
