// Stand-in for Bukkit's ProxiedCommandSender: a sender acting for another (e.g. /execute).
package org.bukkit.command;

public interface ProxiedCommandSender extends CommandSender {
    CommandSender getCaller();
    CommandSender getCallee();
}
