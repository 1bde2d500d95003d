/*
 * Dispatches the "svis" command and its subcommands. fillCommands scans the plugin's jar files for
 * classes in the "list" subpackage, instantiates each Cmd class that has a CAnnotation-marked
 * method, and stores it under its lowercase class name. onCommand shows paged help for no
 * arguments or "?"/"help". Otherwise it resolves the first argument exactly or by edit-distance
 * matching, checks permission, validates the argument count against the annotation's regVar or
 * consoleVar lists, and calls perform with the remaining arguments. The static stage field gates
 * dispatch: any value other than 0 rejects every subcommand. The constructor and fillCommands must
 * run before dispatch, or the map stays empty.
 */
package com.Quarilor.sv.commands;

import com.Quarilor.sv.Locale.LC;
import com.Quarilor.sv.PermissionsManager;
import com.Quarilor.sv.Sv;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.Quarilor.CMILib.Container.PageInfo;
import net.Quarilor.CMILib.Locale.Snd;
import net.Quarilor.CMILib.RawMessages.RawMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.ProxiedCommandSender;
import org.bukkit.entity.Player;

public class CommandsHandler implements CommandExecutor {

    /**
     * Prefixed to the click commands in suggestions and to the help pagination command.
     */
    private final static String label = "svis";
    /**
     * Used to build the "sv.command.<name>" node shown in no-permission messages.
     */
    private final static String permissionPrefix = "sv";
    /**
     * Static but set by the constructor, and the static getClass depends on it, so a handler must
     * be constructed before fillCommands runs.
     */
    private static String packagePath = "";
    /**
     * Any nonzero stage blocks every subcommand; onCommand then prints msg to the console if it is
     * not empty and reports no such command.
     */
    public static int stage = 0;
    public static String msg = "";

    /**
     * Keyed by lowercase class simple name; TreeMap iteration is alphabetical, which decides ties
     * in fuzzy matching and the base order of help entries.
     */
    private Map<String, CMICommand> Commands = new TreeMap<>();
    protected Sv plugin;

    public CommandsHandler(Sv plugin) {
        this.plugin = plugin;
        // For example, this package plus ".list" gives com.Quarilor.sv.commands.list, the package
        // scanned for command classes.
        packagePath = this.getClass().getPackage().getName() + ".list";
    }

    public boolean performCMICommand(CommandSender sender, Class<?> c, String label) {
        // Looks up the entry by the class's lowercase simple name; an unregistered class returns
        // false.
        CMICommand cmd = this.getCommands().get(c.getSimpleName().toLowerCase());
        if (cmd == null)
            return false;
        return performCMICommand(sender, cmd, label);
    }

    public boolean performCMICommand(CommandSender sender, CMICommand cmd, String label) {
        if (cmd == null)
            return false;
        // The whole label, split on spaces, becomes the argument array, so "set x" passes
        // ["set","x"]; permission and argument-count checks are skipped, and the result of perform
        // is ignored.
        String[] args = label.split(" ");
        cmd.getCmdClass().perform(plugin, sender, args);
        return true;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        CommandSender commandsender = sender;

        // Proxied and command-block senders are replaced by the console; the catch leaves the
        // sender unchanged on servers where Class.forName cannot find the type.
        try {
            if (Class.forName("org.bukkit.command.ProxiedCommandSender") != null)
                if (commandsender instanceof ProxiedCommandSender)
                    commandsender = Bukkit.getConsoleSender();
        } catch (Exception e) {
        }

        try {
            if (Class.forName("org.bukkit.command.BlockCommandSender") != null)
                if (commandsender instanceof BlockCommandSender)
                    commandsender = Bukkit.getConsoleSender();
        } catch (Exception e) {
        }

        // A bare command shows the first help page.
        if (args.length == 0) {
            return help(commandsender, 1);
        }

        // "?" or "help" may be followed by one page number; a non-integer sends a message and
        // ends, and values below 1 become page 1.
        if ((args.length == 1 || args.length == 2) && (args[0].equalsIgnoreCase("?") || args[0].equalsIgnoreCase("help"))) {
            int page = 1;

            if (args.length == 2) {
                try {
                    page = Integer.parseInt(args[1]);
                } catch (NumberFormatException e) {
                    plugin.sendMessage(commandsender, plugin.getMsg(LC.info_UseInteger), false);
                    return true;
                }
            }

            if (page < 1)
                page = 1;

            return help(commandsender, page);
        }

        // Null when the name is unknown, the command is disabled, or no fuzzy match is close
        // enough.
        Cmd subCommand = getCmdClass(args[0].toLowerCase());

        if (subCommand != null && stage == 0) {
            // The real class simple name, with its own case; suggestion, permission node and
            // locale usage keys all use it.
            String key = subCommand.getClass().getSimpleName();

            // Command was matched approximately, suggest the correct one
            if (!key.equalsIgnoreCase(args[0])) {

                RawMessage rm = new RawMessage();

                // Rejoins the arguments after the mistyped name with single spaces, so the click
                // command reruns them with the corrected name; dispatch still continues with the
                // matched command.
                String argString = "";
                for (int a = 1; a < args.length; a++) {
                    if (!argString.isEmpty())
                        argString += " ";
                    argString += args[a];
                }
                rm.add(plugin.getMsg(LC.info_cantFindCommand, "[%1]", args[0], "[%2]", key), plugin.getMsg(LC.info_Click), getLabel() + " " + key + " " + argString);
                rm.show(commandsender);
            }

            // Console and other non-player senders always pass; 50 is passed as the seconds
            // argument.
            if (!hasCommandPermission(commandsender, key, 50L)) {
                if (commandsender instanceof Player) {
                    // Players holding sv.permisiononerror also get the full permission node
                    // attached to the message.
                    boolean showPermMessage = commandsender.hasPermission("sv.permisiononerror");
                    RawMessage rm = new RawMessage();
                    rm.add(plugin.getMsg(LC.info_NoPermission), showPermMessage ? "&2" + permissionPrefix + ".command." + key : null);
                    rm.show(commandsender);

                    // The console is told which permission node the player lacked.
                    ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                    Snd snd = new Snd().setSender(console).setTarget(commandsender);

                    plugin.sendMessage(console, plugin.getMsg(LC.info_NoPlayerPermission, snd, "[permission]", permissionPrefix + ".command." + key), false);
                } else {
                    plugin.sendMessage(commandsender, plugin.getMsg(LC.info_NoPermission), false);
                }
                // Returning false lets Bukkit show the plugin.yml usage as well.
                return false;
            }

            // Drops the subcommand name, for example ["home","set","x"] becomes ["set","x"].
            String[] fineArgs = reduceArgs(args);

            // A trailing "?" shows full usage with the explanation unless the annotation sets
            // ignoreHelpPage; the lookup uses the unlowered simple name, and a missing entry also
            // shows usage.
            if (fineArgs.length > 0 && fineArgs[fineArgs.length - 1].equals("?")) {

                CMICommand cmi = Commands.get(subCommand.getClass().getSimpleName());
                if (cmi == null || !cmi.getAnottation().ignoreHelpPage()) {
                    sendUsage(commandsender, key);
                    return false;
                }
            }

            // Every public annotated method is checked, and the first whose count rules reject the
            // arguments ends the command.
            for (Method method : subCommand.getClass().getMethods()) {

                if (method.isAnnotationPresent(CAnnotation.class)) {

                    CAnnotation annotation = method.getAnnotation(CAnnotation.class);

                    boolean allow = true;

                    if (commandsender instanceof Player) {
                        // Rules for players: 666 forbids players entirely, a listed count allows
                        // it, -n forbids count n, -100 forbids zero arguments, and with no
                        // negative entries the count must be listed. For example, {1,2} with 0
                        // arguments is rejected, and {-1} rejects 1 argument but allows 3.
                        int[] allowed = annotation.regVar();
                        List<Integer> list = new ArrayList<Integer>();
                        boolean poz = true;
                        for (int one : allowed) {
                            if (one < 0) {
                                poz = false;
                            }
                            list.add(one);
                        }

                        int length = fineArgs.length;

                        if (list.contains(666)) {
                            plugin.sendMessage(commandsender, plugin.getLM().getMessage("info.FromConsole"), false);
                            return false;
                        }

                        if (list.contains(-length))
                            allow = false;
                        if (list.contains(length))
                            allow = true;
                        if (list.contains(-100) && length == 0)
                            allow = false;

                        if (poz) {
                            if (!list.contains(length))
                                allow = false;
                        }

                        if (!allow) {
                            sendUsage(commandsender, subCommand.getClass().getSimpleName(), false);
                            return false;
                        }

                    } else {

                        // The console path applies the same rules to consoleVar, and there 666
                        // means the command works only in game.
                        int[] allowed = annotation.consoleVar();
                        List<Integer> list = new ArrayList<Integer>();
                        boolean poz = true;
                        for (int one : allowed) {
                            if (one < 0) {
                                poz = false;
                            }
                            list.add(one);
                        }

                        int length = fineArgs.length;

                        if (list.contains(666)) {
                            plugin.sendMessage(commandsender, plugin.getLM().getMessage("info.Ingame"), false);
                            return false;
                        }

                        if (list.contains(-length))
                            allow = false;
                        if (list.contains(length))
                            allow = true;
                        if (list.contains(-100) && length == 0)
                            allow = false;

                        if (poz) {
                            if (!list.contains(length))
                                allow = false;
                        }

                        if (!allow) {
                            sendUsage(commandsender, subCommand.getClass().getSimpleName(), false);
                            return false;
                        }
                    }
                }
            }

            // Perform receives only the arguments after the subcommand name.
            Boolean ret = subCommand.perform(plugin, commandsender, fineArgs);

            // Only an explicit false prints usage, without the explanation; null returns false
            // with no message from here.
            if (ret != null && !ret) {
                sendUsage(commandsender, key, false);
            }

            return ret != null && ret ? true : false;
        }

        // Reached for unknown or rejected names and whenever stage is nonzero.
        if (stage != 0 && !msg.isEmpty())
            plugin.consoleMessage(msg);

        plugin.sendMessage(commandsender, LC.info_NoCommand);
        return false;
    }

    private static String[] reduceArgs(String[] args) {
        // A subcommand with no further arguments gets an empty array, never null.
        if (args.length <= 1)
            return new String[0];
        return Arrays.copyOfRange(args, 1, args.length);
    }

    /**
     * Players pass with the "*" wildcard under command_$1 or with the specific command name.
     */
    public static boolean hasCommandPermission(CommandSender sender, String command, Long seconds) {
        if (!(sender instanceof Player))
            return true;

        if (PermissionsManager.CMIPerm.command_$1.hasPermission(sender, false, true, seconds, "*"))
            return true;

        return PermissionsManager.CMIPerm.command_$1.hasPermission(sender, false, true, seconds, command);
    }

    /**
     * Builds "svis <c>" through cmdFormat and fills [arguments] with a leading space plus the
     * locale args text, or with nothing when that text is missing or empty. For example, c "home"
     * with args "[x]" gives "svis home [x]".
     */
    private String getUsage(String c) {
        String s = "svis" + " " + c;
        String message = plugin.getLM().getMessage("command.help.output.cmdFormat", "[command]", s);

        String path = "command." + c + ".help.args";
        if (plugin.getLM().containsKey(path) && !plugin.getLM().getMessage(path).isEmpty())
            return message.replace("[arguments]", " " + plugin.getLM().getMessage(path));
        return message.replace("[arguments]", "");
    }

    public void sendUsage(CommandSender p, String command) {
        sendUsage(p, command, true);
    }

    /**
     * Sends the usage line, then the description, then, when asked, the explanation as either one
     * string or one line per list item.
     */
    public void sendUsage(CommandSender p, String command, boolean showExplanation) {

        String usage = (ChatColor.YELLOW + plugin.getLM().getMessage("command.help.output.usage")).replace("%usage%", getUsage(command));

        plugin.sendMessage(p, usage, false);

        plugin.sendMessage(p, plugin.getLM().getMessage("command.help.output.helpPageDescription",
            "[description]", plugin.getLM().getMessage("command." + command + ".help.info")), false);

        if (showExplanation && plugin.getLM().containsKey("command." + command + ".help.explanation")) {
            if (plugin.getLM().isString("command." + command + ".help.explanation")) {
                plugin.sendMessage(p, plugin.getLM().getMessage("command.help.output.explanation",
                    "[explanation]", plugin.getLM().getMessage("command." + command + ".help.explanation")), false);
            } else {
                for (String one : plugin.getLM().getMessageList("command." + command + ".help.explanation"))
                    plugin.sendMessage(p, plugin.getLM().getMessage("command.help.output.explanation", "[explanation]", one), false);
            }
        }
    }

    /**
     * Lists only visible, enabled commands the sender may use, ordered by priority, seven per
     * page; with none it sends a no-permission message.
     */
    protected boolean help(CommandSender sender, int page) {

        Map<String, Integer> commands = GetCommands(sender);

        if (commands.size() == 0) {
            plugin.sendMessage(sender, plugin.getLM().getMessage("info.NoPermission"), false);
            return true;
        }

        commands = sort(commands);

        PageInfo pi = new PageInfo(7, commands.size(), page);

        plugin.sendMessage(sender, plugin.getLM().getMessage("command.help.output.title"), false);
        // c indexes every sorted entry from 0; entries before the page start are skipped, and the
        // loop stops after the page end.
        int c = -1;
        for (Entry<String, Integer> command : commands.entrySet()) {
            c++;
            if (c > pi.getEnd())
                break;
            if (!pi.isInRange(c))
                continue;

            String message = plugin.getLM().getMessage("command.help.output.cmdInfoFormat");
            message = message.replace("[command]", getUsage(command.getKey()));

            String path = "command." + command.getKey() + ".help.info";
            message = message.replace("[description]", plugin.getLM().getMessage(path));

            plugin.sendMessage(sender, message, false);
        }
        plugin.ShowPagination(sender, pi, "/" + getLabel() + " ?");
        return true;
    }

    /**
     * Treats every URL of the plugin's class loader as a jar path and collects class names in the
     * package; URLs that are not valid URIs are skipped, and a null pointer becomes
     * ClassNotFoundException.
     */
    public static List<String> getClassesFromPackage(String packageName) throws ClassNotFoundException {
        List<String> classNames = new ArrayList<String>();
        try {

            URL[] urls = ((URLClassLoader) Sv.class.getClassLoader()).getURLs();
            for (URL urlx : urls) {
                try {
                    classNames.addAll(getClassesInSamePackageFromJar(packageName, urlx.toURI().getPath()));
                } catch (URISyntaxException e) {
                }
            }

        } catch (NullPointerException x) {
            throw new ClassNotFoundException(packageName + " does not appear to be a valid package (Null pointer exception)");
        }

        return classNames;
    }

    private static List<String> getClassesInSamePackageFromJar(String packageName, String jarPath) {
        JarFile jarFile = null;
        List<String> classNames = new ArrayList<String>();
        try {
            jarFile = new JarFile(jarPath);
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // Converts dots to slashes so the package matches jar entry paths; repeating it on
                // later entries changes nothing.
                packageName = packageName.replace(".", "/");
                if (entryName != null && entryName.endsWith(".class") && entryName.startsWith(packageName)) {
                    // Strips the package path and any slashes; nested entries such as
                    // "Foo$1.class" reduce to "Foo", so names can repeat.
                    String className = entryName.replace(packageName, "").replace(".class", "").replace("/", "");

                    if (className.contains("$"))
                        className = className.split("\\$")[0];

                    classNames.add(className);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (Exception e) {
                }
            }
        }
        return classNames;
    }

    /**
     * Hidden, test and disabled commands are left out; an unset enabled flag is set to true as a
     * side effect; a null sender skips permission checks. Values are annotation priorities.
     */
    public Map<String, Integer> GetCommands(CommandSender sender) {

        Map<String, Integer> sorted = new TreeMap<String, Integer>();

        for (Entry<String, CMICommand> one : Commands.entrySet()) {

            if (one.getValue().getAnottation().hidden() || one.getValue().getAnottation().test())
                continue;

            if (one.getValue().getEnabled() != null && !one.getValue().getEnabled())
                continue;

            if (one.getValue().getEnabled() == null)
                one.getValue().setEnabled(true);

            if (sender != null && !hasCommandPermission(sender, one.getKey(), 5000L))
                continue;

            sorted.put(one.getKey(), one.getValue().getAnottation().priority());
        }

        return sorted;
    }

    public void fillCommands() {
        List<String> classes = new ArrayList<String>();
        Map<String, Class<?>> loadedClasses = new HashMap<String, Class<?>>();

        try {
            classes = getClassesFromPackage(packagePath);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Repeated names collapse here because the map holds each name once.
        for (String one : classes) {
            // Loading uses the lowercased name, and Class.forName is case-sensitive, so only
            // classes with all-lowercase simple names load; any other class is logged as failed.
            Class<?> clas = getClass(one);
            if (clas != null)
                loadedClasses.put(one, clas);
        }

        for (Entry<String, Class<?>> one : loadedClasses.entrySet()) {
            // Only the first annotated method counts: the loop breaks after it whether or not the
            // class implements Cmd.
            for (Method method : one.getValue().getMethods()) {
                if (!method.isAnnotationPresent(CAnnotation.class))
                    continue;
                String name = one.getKey();

                try {

                    if (Cmd.class.isAssignableFrom(one.getValue())) {
                        // Each command class needs a public no-argument constructor.
                        Cmd cmd = (Cmd) one.getValue().getConstructor().newInstance();

                        CMICommand cmd_i = new CMICommand(cmd, name, method.getAnnotation(CAnnotation.class));

                        // A later class with the same lowercase name replaces an earlier one.
                        Commands.put(name.toLowerCase(), cmd_i);
                    }
                    break;

                } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
                    // On failure the class name is printed to the console and that class is
                    // skipped.
                    Bukkit.getConsoleSender().sendMessage("!!! " + name);
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    private static Class<?> getClass(String name) {

        Class<?> c = null;

        // Names containing "notfinished" are skipped silently.
        if (name.toLowerCase().contains("notfinished"))
            return null;

        try {
            c = Class.forName(packagePath + "." + name.toLowerCase());
        } catch (Exception | Error e) {
            Sv.getInstance().consoleMessage("&cFailed to load " + name.toLowerCase() + " command!");
            e.printStackTrace();
        }
        return c;
    }

    private Cmd getCmdClass(String n) {
        CMICommand cmd = Commands.get(n.toLowerCase());
        Cmd subCommand = null;
        if (cmd != null) {

            // A disabled command is refused with a console note and does not fall through to fuzzy
            // matching.
            if (cmd.getEnabled() != null && !cmd.getEnabled()) {
                plugin.consoleMessage("&5Someone tried to use command for disabled module (" + cmd.getName() + ")");
                return null;
            }
            if (cmd.getEnabled() == null) {
                cmd.setEnabled(true);
            }
            subCommand = cmd.getCmdClass();
        }

        if (cmd == null) {
            // The threshold starts at twice the input length; each key at that distance or closer
            // becomes the best and tightens it, so among equal distances the alphabetically later
            // key wins, and a distance of 1 stops the search.
            int k = n.length() * 2;
            Cmd g = null;
            for (Entry<String, CMICommand> one : Commands.entrySet()) {
                int currentD = distance(one.getKey(), n);
                if (currentD > k)
                    continue;
                k = currentD;
                g = one.getValue().getCmdClass();
                if (k == 1)
                    break;
            }

            // Accepts only at 80% similarity or more, measured against the matched class name's
            // length. For example, an 8-letter name at distance 1 scores 87.5 and is accepted,
            // while distance 2 scores 75 and is rejected.
            if (g != null && 80D <= 100D - 100D * k / g.getClass().getSimpleName().length()) {
                return g;
            }
        }
        return subCommand;
    }

    /**
     * Case-insensitive Levenshtein distance using a single row: costs[j] holds the distance
     * between the processed prefix of a and the first j characters of b, and nw carries the
     * diagonal value. For example, "hme" against "home" gives 1.
     */
    public static int distance(String a, String b) {
        a = a.toLowerCase();
        b = b.toLowerCase();
        int[] costs = new int[b.length() + 1];
        for (int j = 0; j < costs.length; j++)
            costs[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            costs[0] = i;
            int nw = i - 1;
            for (int j = 1; j <= b.length(); j++) {
                int cj = Math.min(1 + Math.min(costs[j], costs[j - 1]), a.charAt(i - 1) == b.charAt(j - 1) ? nw : nw + 1);
                nw = costs[j];
                costs[j] = cj;
            }
        }
        return costs[b.length()];
    }

    /**
     * Orders entries by ascending priority; the sort is stable, so equal priorities keep the
     * alphabetical order of the input TreeMap, and the LinkedHashMap preserves the result.
     */
    private static Map<String, Integer> sort(Map<String, Integer> unsortedMap) {

        List<Map.Entry<String, Integer>> list = new LinkedList<Map.Entry<String, Integer>>(unsortedMap.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });

        Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
        for (Map.Entry<String, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }

    // getters
    public Map<String, CMICommand> getCommands() {
        // Returns the live map, so changes made through it affect dispatch and help.
        return this.Commands;
    }

    public String getLabel() {
        return label;
    }

    public static String getPermissionprefix() {
        return permissionPrefix;
    }
}
