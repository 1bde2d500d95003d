// Stand-in for Bukkit's Command: a named command with aliases, description, usage and permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public abstract class Command {
    private final String name;
    private String label;
    private List<String> aliases;
    protected String description;
    protected String usageMessage;
    private String permission;

    protected Command(String name) {
        this(name, "", "/" + name, new ArrayList<>());
    }

    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.label = name;
        this.description = description == null ? "" : description;
        this.usageMessage = usageMessage == null ? "/" + name : usageMessage;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    /** Without a completer: the names of online players that start with the last argument. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) throws IllegalArgumentException {
        if (args.length == 0)
            return new ArrayList<>();
        String last = args[args.length - 1];
        List<String> names = new ArrayList<>();
        // Lists every matching online player; Bukkit, when the sender is a Player, leaves out
        // players that sender cannot see.
        for (Player p : sender.getServer().getOnlinePlayers())
            if (StringUtil.startsWithIgnoreCase(p.getName(), last))
                names.add(p.getName());
        names.sort(String.CASE_INSENSITIVE_ORDER);
        return names;
    }

    public String getName() { return name; }
    public String getLabel() { return label; }
    /**
     * Always takes the label and returns true; Bukkit turns null into an empty label and, while
     * the command is registered, keeps the current label and returns false.
     */
    public boolean setLabel(String label) {
        this.label = label;
        return true;
    }
    public List<String> getAliases() { return aliases; }
    public Command setAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }
    public String getDescription() { return description; }
    public Command setDescription(String description) {
        this.description = description == null ? "" : description;
        return this;
    }
    public String getUsage() { return usageMessage; }
    public Command setUsage(String usage) {
        this.usageMessage = usage == null ? "" : usage;
        return this;
    }
    public String getPermission() { return permission; }
    public void setPermission(String permission) { this.permission = permission; }

    @Override
    public String toString() { return getClass().getName() + '(' + name + ')'; }
}
