// Stand-in for CraftBukkit's CraftServer: the Server of the stand-in host. One world "world", the online
// players, permissions granted by name, plugin loading (stand-in plugins by data folder, then the jars
// in plugins/), the command map, the scheduler and message printing. Main drives it from standard input.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarFile;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_16_R3.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_16_R3.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.StringUtil;

public final class CraftServer implements Server {
    /** Stand-in plugins: folder name, class, version; enabled when plugins/<name>/ exists. */
    private static final String[][] STAND_INS = {
        { "WorldEdit", "com.sk89q.worldedit.bukkit.WorldEditPlugin", "7.2.0" },
        { "WorldGuard", "com.sk89q.worldguard.bukkit.WorldGuardPlugin", "7.0.0" },
        { "GriefPrevention", "me.ryanhamshire.GriefPrevention.GriefPrevention", "16.0" },
        { "PlotSquared", "com.plotsquared.bukkit.BukkitPlatform", "5.13" },
        { "Towny", "com.palmergames.bukkit.towny.Towny", "0.97" },
        { "Jobs", "com.gamingmesh.jobs.Jobs", "4.17" },
        { "CMI", "com.Quarilor.CMI.CMI", "9.0" },
        { "FurnitureLib", "de.Ste3et_C0st.FurnitureLib.main.FurnitureLib", "3.0" },
        { "WorldBorder", "com.wimbli.WorldBorder.WorldBorder", "1.9" },
        { "ChunkyBorder", "org.popcraft.chunkyborder.ChunkyBorder", "1.0" },
    };
    private static final Pattern COLOR_CODE = Pattern.compile("(?i)[\u00A7&][0-9A-FK-ORX]");

    private final File pluginsFolder;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final CraftWorld world = new CraftWorld(this, "world");
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final CraftPluginManager pluginManager = new CraftPluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender(this);
    private final CraftItemFactory itemFactory = new CraftItemFactory();

    public CraftServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    /** Prints a message to who as "[who] line" per line, colour codes (section sign or &) stripped. */
    public void print(String who, String message) {
        if (message == null)
            return;
        for (String line : COLOR_CODE.matcher(message).replaceAll("").split("\r?\n", -1))
            System.out.println(line.isEmpty() ? "[" + who + "]" : "[" + who + "] " + line);
    }

    // ---- plugins

    /** Makes the stand-in plugins whose folder exists and the jar plugins, calls onLoad, then enables them in that order. */
    public void loadPlugins() {
        List<JavaPlugin> loaded = new ArrayList<>();
        for (String[] s : STAND_INS) {
            File folder = new File(pluginsFolder, s[0]);
            if (!folder.isDirectory())
                continue;
            Class<?> clazz;
            try {
                clazz = Class.forName(s[1]);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            try {
                JavaPlugin plugin = clazz.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
                plugin.init(this, new PluginDescriptionFile(s[0], s[2], s[1]), folder, null);
                loaded.add(plugin);
            } catch (Throwable ex) {
                System.err.println("Could not load stand-in plugin " + s[0]);
                ex.printStackTrace();
            }
        }
        File[] jars = pluginsFolder.listFiles((dir, n) -> n.endsWith(".jar"));
        if (jars != null) {
            // Jars load in path order; Bukkit orders them by depend, softdepend and loadbefore.
            Arrays.sort(jars);
            for (File jar : jars) {
                try {
                    loaded.add(loadJar(jar));
                } catch (Throwable ex) {
                    System.err.println("Could not load '" + jar.getPath() + "' in folder '" + pluginsFolder.getPath() + "'");
                    ex.printStackTrace();
                }
            }
        }
        for (JavaPlugin plugin : loaded) {
            pluginManager.addPlugin(plugin);
            try {
                plugin.onLoad();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // Every plugin is enabled here at once; Bukkit enables plugins whose plugin.yml load is
        // STARTUP before the worlds and POSTWORLD ones after them.
        for (JavaPlugin plugin : loaded)
            pluginManager.enablePlugin(plugin);
    }

    /** Reads the jar's plugin.yml, makes its main class through a class loader of its own, registers its commands. */
    private JavaPlugin loadJar(File jar) throws Exception {
        PluginDescriptionFile description;
        try (JarFile jarFile = new JarFile(jar)) {
            ZipEntry entry = jarFile.getEntry("plugin.yml");
            if (entry == null)
                throw new IllegalStateException("Jar does not contain plugin.yml");
            try (InputStream in = jarFile.getInputStream(entry)) {
                description = new PluginDescriptionFile(in);
            }
        }
        // Each jar's loader sees the server's classes but not those of other jar plugins; Bukkit's
        // plugin class loaders also search each other.
        URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
        Class<?> main = Class.forName(description.getMain(), true, loader);
        JavaPlugin plugin = main.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(pluginsFolder, description.getName()), jar);
        // Commands are registered at load time and stay even if enabling later fails; CraftBukkit
        // registers them when it enables the plugin.
        for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet())
            registerCommand(plugin, e.getKey(), e.getValue());
        return plugin;
    }

    private void registerCommand(Plugin plugin, String name, Map<String, Object> data) {
        PluginCommand command = new PluginCommand(name, plugin);
        if (data.get("description") != null)
            command.setDescription(data.get("description").toString());
        if (data.get("usage") != null)
            command.setUsage(data.get("usage").toString());
        if (data.get("permission") != null)
            command.setPermission(data.get("permission").toString());
        List<String> aliases = new ArrayList<>();
        Object a = data.get("aliases");
        if (a instanceof List)
            for (Object o : (List<?>) a)
                aliases.add(o.toString());
        else if (a != null)
            aliases.add(a.toString());
        command.setAliases(aliases);
        String prefix = plugin.getName().toLowerCase(Locale.ROOT) + ":";
        for (String label : concat(name, aliases)) {
            commands.putIfAbsent(label.toLowerCase(Locale.ROOT), command);
            commands.putIfAbsent(prefix + label.toLowerCase(Locale.ROOT), command);
        }
    }

    private static List<String> concat(String first, List<String> rest) {
        List<String> out = new ArrayList<>();
        out.add(first);
        out.addAll(rest);
        return out;
    }

    public void shutdown() {
        pluginManager.disablePlugins();
    }

    // ---- commands

    /** Runs the command line (no leading '/') for sender; an unknown label answers the unknown-command message. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        if (args.length == 0 || args[0].isEmpty()) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        Command target = commands.get(args[0].toLowerCase(Locale.ROOT));
        if (target == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            target.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        } catch (Throwable ex) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            (ex.getCause() != null ? ex.getCause() : ex).printStackTrace();
        }
        return true;
    }

    /** Completions of a command line (no leading '/'): command labels (with '/' for players) while there is no space, else the command's. */
    public List<String> tabComplete(CommandSender sender, String cmdLine) {
        int space = cmdLine.indexOf(' ');
        if (space == -1) {
            List<String> out = new ArrayList<>();
            // Labels are offered without a permission check and namespaced ones are left out;
            // Bukkit's command map offers every label the sender may use.
            for (String label : commands.keySet())
                if (!label.contains(":") && StringUtil.startsWithIgnoreCase(label, cmdLine))
                    out.add((sender instanceof Player ? "/" : "") + label);
            out.sort(String.CASE_INSENSITIVE_ORDER);
            return out;
        }
        String label = cmdLine.substring(0, space);
        Command target = commands.get(label.toLowerCase(Locale.ROOT));
        if (target == null)
            return Collections.emptyList();
        // The command is asked for completions without first testing the sender's permission,
        // which Bukkit's command map does.
        List<String> out = target.tabComplete(sender, label, cmdLine.substring(space + 1).split(" ", -1));
        return out == null ? Collections.emptyList() : out;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    // ---- players and permissions

    public CraftPlayer addPlayer(CraftPlayer player) {
        players.put(player.getName().toLowerCase(Locale.ROOT), player);
        return player;
    }

    public void removePlayer(CraftPlayer player) {
        players.remove(player.getName().toLowerCase(Locale.ROOT));
        player.setOnline(false);
    }

    public void grant(String player, String node) {
        permissions.computeIfAbsent(player.toLowerCase(Locale.ROOT), k -> new HashSet<>()).add(node.toLowerCase(Locale.ROOT));
    }

    /** True when node, or "*", was granted to that player name. */
    public boolean hasPermission(String player, String node) {
        Set<String> granted = permissions.get(player.toLowerCase(Locale.ROOT));
        // Here "*" grants every node; Bukkit's own permission system treats "*" as an ordinary
        // node.
        return granted != null && node != null && (granted.contains("*") || granted.contains(node.toLowerCase(Locale.ROOT)));
    }

    @Override public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(new ArrayList<>(players.values())); }
    @Override public Player getPlayerExact(String name) { return players.get(name.toLowerCase(Locale.ROOT)); }

    /** The exact name, else the online player whose name starts with it and is shortest. */
    @Override
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null)
            return found;
        int delta = Integer.MAX_VALUE;
        for (Player p : players.values()) {
            if (StringUtil.startsWithIgnoreCase(p.getName(), name) && p.getName().length() - name.length() < delta) {
                found = p;
                delta = p.getName().length() - name.length();
            }
        }
        return found;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (CraftPlayer p : players.values())
            if (p.getUniqueId().equals(id))
                return p;
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player p = getPlayer(id);
        // A new object is made on each call; CraftBukkit caches offline players by UUID and
        // returns the same one.
        return p != null ? p : new CraftOfflinePlayer(this, null, id);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player p = getPlayerExact(name);
        // This is always CraftPlayer.offlineUUID of the name; CraftBukkit in online mode first
        // looks the name up in its profile cache to get the account's UUID.
        return p != null ? p : new CraftOfflinePlayer(this, name, CraftPlayer.offlineUUID(name));
    }

    // ---- the rest of Server

    public CraftWorld getWorld() { return world; }
    @Override public String getName() { return "CraftBukkit"; }
    @Override public String getVersion() { return "stand-in (MC: 1.16.5)"; }
    @Override public String getBukkitVersion() { return "1.16.5-R0.1-SNAPSHOT"; }
    @Override public Logger getLogger() { return logger; }
    /**
     * There is only one world here; CraftBukkit lists every loaded world, normally also the nether
     * and the end.
     */
    @Override public List<World> getWorlds() { return Collections.singletonList(world); }
    @Override public World getWorld(String name) { return world.getName().equalsIgnoreCase(name) ? world : null; }
    @Override public World getWorld(UUID uid) { return world.getUID().equals(uid) ? world : null; }
    /**
     * Fixed at 10; CraftBukkit reads the view-distance setting.
     */
    @Override public int getViewDistance() { return 10; }
    @Override public CraftPluginManager getPluginManager() { return pluginManager; }
    @Override public CraftScheduler getScheduler() { return scheduler; }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }
    @Override public ItemFactory getItemFactory() { return itemFactory; }

    @Override
    public int broadcastMessage(String message) {
        for (Player p : getOnlinePlayers())
            p.sendMessage(message);
        console.sendMessage(message);
        // Every player and the console are messaged and counted; CraftBukkit sends only to holders
        // of bukkit.broadcast.user and fires BroadcastMessageEvent first.
        return players.size() + 1;
    }

    /** Sets up the server singleton; the plugins folder is relative to the working folder. */
    public static CraftServer start(File pluginsFolder) {
        CraftServer server = new CraftServer(pluginsFolder);
        Bukkit.setServer(server);
        return server;
    }
}
