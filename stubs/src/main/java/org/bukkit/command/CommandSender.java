// Stand-in for Bukkit's CommandSender (interface): who sends a command and receives messages, with
// the permission checks Bukkit gets from Permissible and ServerOperator.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);
    void sendMessage(String[] messages);
    Server getServer();
    String getName();
    boolean hasPermission(String name);
    boolean isPermissionSet(String name);
    boolean isOp();
    void setOp(boolean value);
}
