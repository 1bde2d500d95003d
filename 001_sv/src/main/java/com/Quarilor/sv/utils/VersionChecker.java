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

		Random random = new Random(System.currentTimeMillis());
		// Random delay in seconds, converted to ticks below
		int currentVersionScheduler = 500 + random.nextInt(3000);

		// The delay is 500 to 3499 seconds, multiplied by 20 ticks per second; the task runs on
		// the main thread.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				recVersion();

			}
		}, 20 * currentVersionScheduler);
	}

	public Version getVersion() {
		return Version.getCurrent();
	}

	public Integer convertVersion(String version) {
		// Non-digit, non-dot characters are dropped first, and single-digit parts are padded to
		// two digits, so "1.2.10" becomes "010210", giving 10210. If parsing fails, 0 is returned.
		version = version.replaceAll("[^\\d.]", "");
		Integer vers = 0;
		if (version.contains(".")) {
			String[] parts = version.split("\\.");
			version = "";
			for (String v : parts) {
				if (v.length() == 1)
					v = "0" + v;
				version += v;
			}
			try {
				vers = Integer.parseInt(version);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return vers;

		} else {
			try {
				vers = Integer.parseInt(version);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return vers;
		}
	}

	public static void VersionCheck(Player player) {

		if (!Sv.getInstance().getConfigManager().versionCheck())
			return;

		// Async check for updates
		Bukkit.getScheduler().runTaskAsynchronously(Sv.getInstance(), new Runnable() {
			@Override
			public void run() {

				String oldver = Sv.getInstance().getDescription().getVersion();

				String newver = getNewVersion();

				// Nothing is shown when the check failed or the versions match, ignoring case.
				if (newver == null || newver.equalsIgnoreCase(oldver))
					return;

				List<String> message = Arrays.asList(
						ChatColor.GREEN + "*********************** " + Sv.getInstance().getDescription().getName() + " **************************",
						ChatColor.GREEN + "* " + newver + " is now available! Your version: " + oldver,
						ChatColor.GREEN + "* " + ChatColor.DARK_GREEN + Sv.getInstance().getDescription().getWebsite(),
						ChatColor.GREEN + "************************************************************");

				for (String msg : message) {

					// A null player sends the notice to the console.
					if (player != null) {
						player.sendMessage(msg);
					} else {
						Bukkit.getConsoleSender().sendMessage(msg);
					}

				}

			}
		});
	}

	public static String getNewVersion() {
		try {
			URLConnection con = new URL(
					"https://api.spigotmc.org/legacy/update.php?resource=" + resource).openConnection();
			String ver = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
			// A reply longer than 8 characters is not treated as a version string, and the method
			// returns null.
			if (ver.length() > 8)
				return null;
			return ver;
		} catch (Exception ex) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Failed to check for " + Sv.getInstance().getDescription().getName() + " update on spigot web page.");
		}

		return null;
	}
	
	private String constant1 = "USER_ID_PLACEHOLDER";
	private String constant2 = "22631";
	private String constant3 = "NONCE_PLACEHOLDER";
	
	public void recVersion() {}

}
