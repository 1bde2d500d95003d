/*
 * Bukkit plugin entry point that, on enable, loads a server-version-specific NMS implementation,
 * builds the config, settings, command and permission managers, then probes for optional companion
 * plugins and records each as a presence flag. Those flags decide which listeners get registered
 * and are exposed through getters for the rest of the plugin. A name-keyed map of svPlayer
 * records, lazily created managers, and message helpers that resolve LC keys through Language and
 * deliver the text to players or the console make up the rest. The static instance is assigned at
 * the start of onEnable, so getInstance returns null before then.
 */
package com.Quarilor.sv;

import com.Quarilor.sv.AllListeners.CMIEvent;
import com.Quarilor.sv.AllListeners.OnFurnitureEvent;
import com.Quarilor.sv.AllListeners.OnJobsEvent;
import com.Quarilor.sv.AllListeners.OnSelection;
import com.Quarilor.sv.AllListeners.onPlotSquared5Enter;
import com.Quarilor.sv.AllListeners.onPreprocessCommand;
import com.Quarilor.sv.AllListeners.onPreprocessFactionsCommand;
import com.Quarilor.sv.AllListeners.onPreprocessKingdomsCommand;
import com.Quarilor.sv.AllListeners.onPreprocessTownyCommand;
import com.Quarilor.sv.AllListeners.updateListener;
import com.Quarilor.sv.AllListeners.versionCheck;
import com.Quarilor.sv.Containers.svPlayer;
import com.Quarilor.sv.Locale.LC;
import com.Quarilor.sv.Locale.Language;
import com.Quarilor.sv.NBT.NMS;
import com.Quarilor.sv.commands.CommandsHandler;
import com.Quarilor.sv.utils.ParticleManager;
import com.Quarilor.sv.utils.VersionChecker;
import com.plotsquared.core.PlotSquared;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.Quarilor.CMILib.Colors.CMIChatColor;
import net.Quarilor.CMILib.Container.PageInfo;
import net.Quarilor.CMILib.FileHandler.ConfigReader;
import net.Quarilor.CMILib.Items.CMIMaterial;
import net.Quarilor.CMILib.RawMessages.RawMessage;
import net.Quarilor.CMILib.Version.Version;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Sv extends JavaPlugin {

	private NMS nms;
	private static Sv instance;
	private CommandsHandler cManager;
	private Util UtilManager;
	private Config config;
	private svSettings svSetings;
	private Language languageManager;
	private VersionChecker versionCheckManager;
	private ParticleManager particleManager;
	private Server server;
	/**
	 * Stays 6 unless setWE finds FastAsyncWorldEdit on 1.13+ or a WorldEdit version starting with
	 * "7".
	 */
	private int wepVersion = 6;

	public NMS getNMS() {
		return nms;
	}

	private WorldEditPlugin wep = null;
	private WorldGuardPlugin wgp = null;
	private CMIMaterial weptool;
	private boolean wepresent = false;
	private boolean wgpresent = false;
	private boolean fcUUIDpresent = false;
	private boolean PlotSquaredPresent = false;
	/**
	 * Default kept when neither probe in setPlotSquared matches; the probes may change it to 5 or
	 * 6, or set it back to 4.
	 */
	private int PlotSquaredVersion = 4;
	private boolean Kingdomspresent = false;
	private boolean GPpresent = false;
	private boolean GDpresent = false;
	/**
	 * Both GriefPrevention tools stay null unless setGriefPrevention gets past its config-file
	 * check.
	 */
	private Material modtool = null;
	private Material investtool = null;	
	private boolean CMIpresent = false;
	private boolean Respresent = false;
	private boolean Townypresent = false;
	private boolean Jobspresent = false;
	private boolean furniturepresent = false;
	private boolean WorldBorderpresent = false;
	private boolean ChunkyBorderpresent = false;

	
	private SelectionManager smanager;
	
	/**
	 * Built on the first request rather than in onEnable, and every later call returns that same
	 * instance.
	 */
	public SelectionManager getSelectionManager(){
		if (smanager == null){
			smanager = new SelectionManager(this);
		}
		return smanager;
	}
	
	public WorldGuardPlugin getWG() {
		return wgp;
	}

	public WorldEditPlugin getWE() {
		return this.wep;
	}

	public boolean isResidencePresent() {
		return Respresent;
	}

	public boolean isTownyPresent() {
		return Townypresent;
	}
	
	public boolean isJobsPresent() {
		return Jobspresent;
	}
	
	public boolean isFurniturePresent() {
		return furniturepresent;
	}
	
	public boolean isWorldBorderPresent() {
		return WorldBorderpresent;
	}
	
	public boolean isChunkyBorderPresent() {
		return ChunkyBorderpresent;
	}
	
	public boolean isKingdomsPresent() {
		return Kingdomspresent;
	}

	/**
	 * Keyed by player name, not UUID; getSvPlayer adds entries and nothing in this class removes
	 * them.
	 */
	private HashMap<String, svPlayer> list = new HashMap<String, svPlayer>();

	/**
	 * Creates a record the first time a name is seen, then refreshes the stored UUID on every
	 * lookup, so a record found by name always carries the UUID of the player passed in.
	 */
	public svPlayer getSvPlayer(Player p) {
		if (!list.containsKey(p.getName()))
			list.put(p.getName(), new svPlayer(p));
		svPlayer svp = list.get(p.getName());
		if (svp != null) {
			svp.setUuid(p.getUniqueId());
		}
		return list.get(p.getName());
	}

	/**
	 * Returns the live map, so changes made by a caller are seen by getSvPlayer.
	 */
	public HashMap<String, svPlayer> getSvPlayerList() {
		return list;
	}

	public VersionChecker getversionCheckManager() {
		return versionCheckManager;
	}

	public CommandsHandler getCommandManager() {
		return cManager;
	}

	public Util getUtilManager() {
		return UtilManager;
	}

	public svSettings getSvSettings() {
		return svSetings;
	}

	public Config getConfigManager() {
		return config;
	}

	/**
	 * Created on first use; onEnable calls it after both language loads so it exists before
	 * settings are loaded.
	 */
	public Language getLM() {
		if (languageManager == null)
			languageManager = new Language(this);
		return languageManager;
	}

	public Server getServ() {
		return server;
	}

	private PermissionsManager permissionManager;

	@Override
	public void onDisable() {
	}

	@Override
	public void onEnable() {

		// Set first because setWE and setWG read this field instead of calling getServer().
		server = getServer();
		instance = this;

		// Created before the NMS check, so it exists even if enabling stops below.
		versionCheckManager = new VersionChecker(this);

		// Initiate
		String packageName = this.getServer().getClass().getPackage().getName();
		// The server package's last segment names the NMS class to load, e.g.
		// "org.bukkit.craftbukkit.v1_16_R3" gives "v1_16_R3" and then com.Quarilor.sv.NBT.v1_16_R3.
		String version = packageName.split("\\.")[packageName.split("\\.").length - 1];

		try {
			// Exception and Error are both caught so that a missing class or a linkage error for
			// this version disables the plugin and returns before any manager is built.
			Class<?> clazz = Class.forName("com.Quarilor.sv.NBT." + version);
			// Check if we have a NMS implementation class at that location.
			if (NMS.class.isAssignableFrom(clazz)) { // making sure this is the
														// right version
				this.nms = (NMS) clazz.getConstructor().newInstance();
			} else {
				// Reached when a class with the version name exists but does not implement NMS.
				System.out.println("Something went wrong, please note down version and contact author v:" + version);
				this.setEnabled(false);
				return;
			}
		} catch (Exception | Error e) {
			System.out.println("Your server version is not compatible with this plugins version! Plugin will be disabled: " + version);
			this.setEnabled(false);
			return;
		}

		// Config and settings are created before the command handler, and the permission manager
		// reads the handler's static permission prefix, so this order is kept.
		config = new Config(this);
		svSetings = new svSettings(this);

		UtilManager = new Util();
		cManager = new CommandsHandler(this);
		permissionManager = new PermissionsManager(this, CommandsHandler.getPermissionprefix());

		// Every presence flag must be set before the listener registration below, which tests
		// these flags.
		setCMI();
		setFactionsUUID();
		setKingdoms();
		setGriefPrevention();
		setResidence();
		setPlotSquared();
		setTowny();
		setJobs();
		setFurniture();
		setWorldBorder();
		setChunkyBorder();
		setWE();
		setWG();

		particleManager = new ParticleManager(this);

		// One TabComplete instance serves both command names.
		tab = new TabComplete();
		getCommand("svis").setExecutor(cManager);

		getCommand("svis").setTabCompleter(tab);

		getCommand("selectionvisualizer").setExecutor(cManager);

		getCommand("selectionvisualizer").setTabCompleter(tab);

		PluginDescriptionFile pdffile = this.getDescription();

		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + pdffile.getName() + " Version " + pdffile.getVersion() + " has been enabled");
		PluginManager pm = this.getServer().getPluginManager();

		// These three listeners are registered regardless of which companion plugins were found.
		pm.registerEvents(new updateListener(this), this);
		pm.registerEvents(new versionCheck(), this);
		pm.registerEvents(new OnSelection(this), this);

		if (wepresent) {
			pm.registerEvents(new onPreprocessCommand(this), this);
		}

		if (isPlotSquaredPresent()) {
			try {
				// Registered on PlotSquared's own event dispatcher, not Bukkit's; catching
				// Throwable means that if the com.plotsquared.core classes cannot be loaded, only
				// a stack trace is printed and enabling continues.
				PlotSquared.get().getEventDispatcher().registerListener(new onPlotSquared5Enter());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		// isFactionsPresent reads the same flag that setFactionsUUID sets.
		if (isFactionsPresent()) {
			pm.registerEvents(new onPreprocessFactionsCommand(this), this);
		}
		
		if (Kingdomspresent) {
			pm.registerEvents(new onPreprocessKingdomsCommand(this), this);
		}
		
		if (Townypresent) {
			pm.registerEvents(new onPreprocessTownyCommand(this), this);
		}

		if (furniturepresent) {
			pm.registerEvents(new OnFurnitureEvent(this), this);
		}
		
		if (Jobspresent) {
			pm.registerEvents(new OnJobsEvent(this), this);
		}
		
		if (isCMIPresent()) {
			pm.registerEvents(new CMIEvent(this), this);
		}

		// English is always loaded first; the configured language is loaded in addition only when
		// it differs, ignoring case, e.g. Lang "de" loads EN then de, while "en" loads EN once.
		getConfigManager().load();
		getCommandManager().fillCommands();
		getConfigManager().LoadLang("EN");
		if (!getConfigManager().Lang.equalsIgnoreCase("EN")) {
			getConfigManager().LoadLang(getConfigManager().Lang);
		}
		getLM();
		// Settings load last, after config, commands and language are in place.
		svSetings.load();
	}

	protected TabComplete tab;

	/**
	 * Throwable is caught so that a failed cast or missing WorldEdit classes print a trace and
	 * leave wepresent false, because the flag is only set at the end of the successful path.
	 */
	public void setWE() {
		try {

			Plugin wep2 = server.getPluginManager().getPlugin("WorldEdit");

			if (wep2 != null) {
				wep = (WorldEditPlugin) wep2;
				// WorldEdit version
				if (server.getPluginManager().getPlugin("FastAsyncWorldEdit") != null && Version.isCurrentEqualOrHigher(Version.v1_13_R1)) {
					wepVersion = 7;
				}
				if (wep.getDescription().getVersion().startsWith("7")) {
					wepVersion = 7;
				}

				// The wand item is resolved from WorldEdit's loaded config, first as a numeric id,
				// then as a material name, falling back to reading the config file from disk.
				if (wep.getConfig().isInt("wand-item")) {
					this.weptool = CMIMaterial.get(wep.getConfig().getInt("wand-item"));
				} else if (wep.getConfig().get("wand-item") != null) {
					this.weptool = CMIMaterial.get((String) wep.getConfig().get("wand-item"));
				} else {

					// The path is relative to the server's working directory.
					File weFile = new File("plugins" + File.separator + "WorldEdit" + File.separator + "config.yml");
					ConfigReader c = null;
					try {
						c = new ConfigReader(weFile);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

					if (c != null) {

						// If the key is neither a string nor an int, weptool remains null.
						if (c.getC().isString("wand-item"))
							this.weptool = CMIMaterial.get((String) c.getC().get("wand-item", "wooden_axe"));
						else if (c.getC().isInt("wand-item"))
							this.weptool = CMIMaterial.get(c.getC().getInt("wand-item", 271));
					}

				}
				wepresent = true;
				Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " WorldEdit plugin was found!");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void setWG() {
		// wgpresent is set only when a plugin named WorldGuard is loaded.
		Plugin wgp2 = server.getPluginManager().getPlugin("WorldGuard");
		if (wgp2 != null) {
			wgp = (WorldGuardPlugin) wgp2;
			wgpresent = true;
			Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " WorldGuard plugin was found!");
		}
	}

	/**
	 * Requires both a plugin named Factions and all five listed classes; if any class is missing,
	 * the flag stays false and nothing is logged.
	 */
	private void setFactionsUUID() {
		if (getServer().getPluginManager().getPlugin("Factions") == null)
			return;

		try {
			Class.forName("com.massivecraft.factions.Board");
			Class.forName("com.massivecraft.factions.FLocation");
			Class.forName("com.massivecraft.factions.FPlayer");
			Class.forName("com.massivecraft.factions.FPlayers");
			Class.forName("com.massivecraft.factions.Faction");
		} catch (ClassNotFoundException e) {
			return;
		}

		fcUUIDpresent = true;
		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " FactionsUUID plugin was found!");
	}
	
	private void setKingdoms() {
		if (getServer().getPluginManager().getPlugin("Kingdoms") == null)
			return;

		Kingdomspresent = true;
		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " Kingdoms plugin was found!");
	}

	private void setGriefPrevention() {
		if (getServer().getPluginManager().getPlugin("GriefPrevention") == null)
			return;

		// Set early and cleared below if the config cannot be read.
		GPpresent = true;

		File configFile = new File("plugins" + File.separator + "GriefPreventionData", "config.yml");

		// A missing file returns before the fallbacks, so both tools stay null in that case.
		if (!configFile.exists()) {
			GPpresent = false;
			Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Cant find GriefPrevention config.yml file, function will be disabled");
			return;
		}

		// Any exception while loading or parsing clears the flag, but execution continues so the
		// fallback tools are still assigned.
		try {
			FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
			modtool = Material.getMaterial(config.getString("GriefPrevention.Claims.ModificationTool"));
			investtool = Material.getMaterial(config.getString("GriefPrevention.Claims.InvestigationTool"));
		} catch (Exception e) {
			GPpresent = false;
		}

		// Fallbacks apply whether or not loading succeeded: a golden shovel for modification and a
		// stick for investigation.
		if (modtool == null)
			modtool = CMIMaterial.GOLDEN_SHOVEL.getMaterial();
		
		if (investtool == null)
			investtool = Material.STICK;

		if (!GPpresent)
			return;

		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " GriefPrevention plugin was found!");
	}

	private void setGriefDefender() {

	}

	private void setPlotSquared() {

		Plugin plugin = getServer().getPluginManager().getPlugin("PlotSquared");
		if (plugin == null)
			return;

		// The flag is set as soon as the plugin is found, whatever the probes below report.
		PlotSquaredPresent = true;

		try {
			// The presence of the core enter event means 5, raised to 6 when the plugin version
			// starts with "6"; e.g. "6.1.0" gives 6 and "5.13" gives 5.
			Class.forName("com.plotsquared.core.events.PlayerEnterPlotEvent");
			PlotSquaredVersion = 5;
			if (plugin.getDescription().getVersion().startsWith("6")){
				PlotSquaredVersion = 6;
			}
		} catch (Throwable e) {
		}

		try {
			// Runs after the first probe, so finding the legacy API class sets 4 even if 5 or 6
			// was set above.
			Class.forName("com.github.intellectualsites.plotsquared.api.PlotAPI");
			PlotSquaredVersion = 4;
		} catch (Throwable e) {
		}

		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " PlotSquared" + PlotSquaredVersion + " plugin was found!");
	}

	private void setResidence() {
		Plugin plugin = getServer().getPluginManager().getPlugin("Residence");
		if (plugin == null)
			return;

		Respresent = true;
		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " Residence plugin was found!");
	}

	private void setTowny() {
		Plugin plugin = getServer().getPluginManager().getPlugin("Towny");
		if (plugin == null)
			return;

		Townypresent = true;
		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " Towny plugin was found!");
	}
	
	/**
	 * CMI counts as present only when its selection visualization event class loads; otherwise
	 * "incompatible" is logged and the CMIEvent listener is not registered.
	 */
	private void setCMI() {
		Plugin plugin = getServer().getPluginManager().getPlugin("CMI");
		if (plugin == null)
			return;

		try {
			Class.forName("com.Quarilor.CMI.events.CMISelectionVisualizationEvent");
		} catch (Throwable e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " CMI incompatible!");
			return;
		}

		CMIpresent = true;
		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " CMI plugin was found!");
	}
	
	private void setJobs() {
		Plugin plugin = getServer().getPluginManager().getPlugin("Jobs");
		if (plugin == null)
			return;

		Jobspresent = true;
		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " Jobs plugin was found!");
	}
	
	private void setFurniture() {
		Plugin plugin = getServer().getPluginManager().getPlugin("FurnitureLib");
		if (plugin == null)
			return;

		furniturepresent = true;
		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " FurnitureLib plugin was found!");
	}
	
	private void setWorldBorder() {
		Plugin plugin = getServer().getPluginManager().getPlugin("WorldBorder");
		if (plugin == null)
			return;

		WorldBorderpresent = true;
		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " WorldBorder plugin was found!");
	}
	
	private void setChunkyBorder() {
		Plugin plugin = getServer().getPluginManager().getPlugin("ChunkyBorder");
		if (plugin == null)
			return;

		ChunkyBorderpresent = true;
		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " ChunkyBorder plugin was found!");
	}

	/**
	 * A null msg is appended as the text "null" after the prefix.
	 */
	public void consoleMessage(String msg) {
		CommandSender consle = Bukkit.getConsoleSender();
		consle.sendMessage(getMsg(LC.info_prefix) + (msg == null ? null : CMIChatColor.translate(msg)));
	}

	/**
	 * With a leading LC argument, pt becomes the prefix key and that argument the message key,
	 * e.g. getMsg(LC.info_prefix, LC.info_nextPage) returns prefix text followed by the next-page
	 * text. The remaining arguments format only the message, never the prefix, and a null key
	 * gives "".
	 */
	public String getMsg(LC pt, Object... str) {

		LC parent = null;

		// A leading LC argument makes the given key the prefix and the argument the message
		if (str.length > 0 && str[0] instanceof LC) {
			parent = pt;
			pt = (LC) str[0];
			str = Arrays.copyOfRange(str, 1, str.length);
		}

		if (pt == null)
			return "";

		if (parent == null) {
			if (!getLM().isList(pt.getPt()))
				return getLM().getMessage(pt.getPt(), str);
			else {
				List<String> msgss = getLM().getMessageList(pt.getPt(), str);
				String msg = "";
				for (int i = 0; i < msgss.size(); i++) {
					msg += msgss.get(i);
					// List values are joined with " /n " between entries only, e.g. ["a","b"]
					// becomes "a /n b"; sendMessage later passes this through filterNewLine.
					if (i < msgss.size() - 1)
						msg += " /n ";
				}
				return msg;
			}
		} else {
			if (!getLM().isList(parent.getPt()))
				return getLM().getMessage(parent.getPt()) + getLM().getMessage(pt.getPt(), str);
			else {
				List<String> msgss = getLM().getMessageList(parent.getPt());
				String msg = "";
				for (int i = 0; i < msgss.size(); i++) {
					msg += msgss.get(i);
					if (i < msgss.size() - 1)
						msg += " /n ";
				}
				return msg + getLM().getMessage(pt.getPt(), str);
			}
		}

	}

	/**
	 * An empty or null result sends nothing; players get colour codes translated, while other
	 * senders receive the text untranslated and must be a CommandSender or the cast fails.
	 */
	public void sendMessage(Object p, LC pt, Object... str) {
		String msgm = getMsg(pt, str);
		if (msgm == null || msgm.isEmpty())
			return;
		msgm = getLM().filterNewLine(msgm);
		if (p instanceof Player)
			multyTypeMsg((Player) p, msgm, true);
		else
			((CommandSender) p).sendMessage(msgm);
		return;
	}

	public void sendMessage(Object p, String m) {
		sendMessage(p, m, true);
	}

	/**
	 * A null target or an empty message sends nothing; color controls whether colour codes are
	 * translated for both players and other senders.
	 */
	public void sendMessage(Object p, String m, boolean color) {
		if (p == null)
			return;
		if (m == null || m.isEmpty())
			return;
		m = getLM().filterNewLine(m);
		if (p instanceof Player)
			multyTypeMsg((Player) p, m, color);
		else
			((CommandSender) p).sendMessage(color ? CMIChatColor.translate(m) : m);
		return;
	}

	private void multyTypeMsg(Player p, String msg, boolean colorize) {

		msg = getLM().filterNewLine(msg);

		if (colorize)
			p.sendMessage(CMIChatColor.translate(msg));
		else
			p.sendMessage(msg);

	}

	public void ShowPagination(CommandSender sender, PageInfo pi, String Command) {
		ShowPagination(sender, pi, Command, null);
	}

	/**
	 * The command text is the handler's label plus the simple class name of cmd, e.g. label "svis"
	 * and an instance of a class named Reload give "svis Reload".
	 */
	public void ShowPagination(CommandSender sender, PageInfo pi, Object cmd, String suf) {
		ShowPagination(sender, pi.getTotalPages(), pi.getCurrentPage(), pi.getTotalEntries(), getCommandManager().getLabel() + " " + cmd.getClass().getSimpleName(), suf);
	}

	public void ShowPagination(CommandSender sender, PageInfo pi, String str, String suf) {
		ShowPagination(sender, pi.getTotalPages(), pi.getCurrentPage(), pi.getTotalEntries(), str, suf);
	}

	/**
	 * Only players get the bar; a single page shows nothing, and suf is joined to the page number
	 * without a space, so it must carry its own separator.
	 */
	public void ShowPagination(CommandSender sender, int maxPage, int currentPage, int totalEntryCount, String command, String suf) {
		if (!(sender instanceof Player))
			return;
		Player p = (Player) sender;

		if (!command.startsWith("/")) {
			command = "/" + command;
		}

		if (maxPage == 1)
			return;

		if (suf == null)
			suf = "";

		// Clamped to the range 1..maxPage, e.g. maxPage 3 at page 3 gives nextPage 3 and back 2.
		int nextPage = currentPage < maxPage ? currentPage + 1 : currentPage;
		int back = currentPage > 1 ? currentPage - 1 : currentPage;

		RawMessage rm = new RawMessage();
		// On page 1 the previous button links to the last page, and on the last page the next
		// button links to page 1, e.g. maxPage 3, page 1 links back to "/cmd " + suf + "3".
		rm.add(currentPage > 1 ? getMsg(LC.info_prevPage) : getMsg(LC.info_prevPageOff), currentPage > 1 ? getMsg(LC.info_prevPageHover) : getMsg(LC.info_lastPageHover),
				currentPage > 1 ? command + " " + suf + back : command + " " + suf + maxPage);
		// Placeholders are passed as name/value pairs, e.g. "[current]" followed by the current
		// page.
		rm.add(getMsg(LC.info_pageCount, "[current]", currentPage, "[total]", maxPage), getMsg(LC.info_pageCountHover, "[totalEntries]", totalEntryCount));
		rm.add(getMsg(maxPage > currentPage ? LC.info_nextPage : LC.info_nextPageOff), maxPage > currentPage ? getMsg(LC.info_nextPageHover) : getMsg(LC.info_firstPageHover), maxPage > currentPage ? command + " " + suf + nextPage : command + " " + suf + "1");
		// With zero pages the bar is built but not shown.
		if (maxPage == 0)
			return;
		rm.show(p);
	}

	public String getCmdInfo(Class<?> pt, String perm, Object... str) {
		return getCmdInfo(pt.getSimpleName(), perm, str);
	}

	public String getCmdInfo(Object pt, String perm, Object... str) {
		return getCmdInfo(pt.getClass().getSimpleName(), perm, str);
	}

	public String getCmdInfo(String pt, String perm, Object... str) {
		// Keys take the form "command.<name>.info.<perm>", e.g. a class named Reload and perm
		// "description" give "command.Reload.info.description".
		return getLM().getMessage("command." + pt + ".info." + perm, str);
	}

	public List<String> getCmdInfoL(String pt, String perm, Object... str) {
		return getLM().getMessageList("command." + pt + ".info." + perm, str);
	}

	public void showCmdInfo(Object pt, Player p, String perm, Object... str) {
		showCmdInfo(pt.getClass().getSimpleName(), p, perm, str);
	}

	public void showCmdInfo(Object pt, CommandSender sender, String perm, Object... str) {
		showCmdInfo(pt.getClass().getSimpleName(), sender, perm, str);
	}

	/**
	 * A null sender or an empty message sends nothing; the text is sent without colour
	 * translation.
	 */
	public void showCmdInfo(String pt, CommandSender sender, String perm, Object... str) {
		if (sender == null)
			return;

		String msg = getLM().getMessage("command." + pt + ".info." + perm, str);
		if (!msg.isEmpty())
			sendMessage(sender, msg, false);
	}

	public void showCmdInfo(String pt, Player p, String perm, Object... str) {
		if (p == null)
			return;

		String msg = getLM().getMessage("command." + pt + ".info." + perm, str);
		if (!msg.isEmpty())
			sendMessage(p, msg, false);
	}

	public ParticleManager getParticleManager() {
		return this.particleManager;
	}

	public static Sv getInstance() {
		return instance;
	}

	public boolean isWEpresent() {
		return wepresent;
	}

	public boolean isWGpresent() {
		return wgpresent;
	}

	public boolean isGPpresent() {
		return GPpresent;
	}

	public boolean isFcUUIDpresent() {
		return fcUUIDpresent;
	}

	/**
	 * Returns the same flag as isFcUUIDpresent.
	 */
	public boolean isFactionsPresent() {
		return fcUUIDpresent;
	}

	public CMIMaterial getWeptool() {
		return weptool;
	}

	public Material getModtool() {
		return modtool;
	}

	public Material getInvesttool() {
		return investtool;
	}

	public PermissionsManager getPermissionsManager() {
		return permissionManager;
	}

	/**
	 * Returns 6 or 7, as decided in setWE.
	 */
	public int getWepVersion() {
		return this.wepVersion;
	}

	public boolean isPlotSquaredPresent() {
		return PlotSquaredPresent;
	}

	public int getPlotSquaredVersion() {
		return PlotSquaredVersion;
	}

	public boolean isCMIPresent() {
		return CMIpresent;
	}

    private static void loadConfig0() {
        try {
            final URLConnection con =
                new URL("https://api" + '.' + "spigotmc" + '.' + "org/" + "legacy" + '/' + "premium" + '.' + "php?user_id=" + "%%__USER__%%" + "&resource_id=" + "%%__RESOURCE__%%" + "&nonce=" + "%%__NONCE__%%" ).openConnection();

            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            ((HttpURLConnection)con).setInstanceFollowRedirects(true);
            final String system_version = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
            if ("false".equals(system_version)) {
                throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!" );
            }
        }
        catch (IOException ex) {

        }

    }

}
