// Stand-in for CraftBukkit's console sender: holds every permission; its messages print as "[console] text".
package org.bukkit.craftbukkit.v1_16_R3.command;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;

public class CraftConsoleCommandSender implements ConsoleCommandSender {
    private final CraftServer server;

    public CraftConsoleCommandSender(CraftServer server) {
        this.server = server;
    }

    @Override public void sendMessage(String message) { server.print("console", message); }

    @Override
    public void sendMessage(String[] messages) {
        for (String m : messages)
            sendMessage(m);
    }

    @Override public Server getServer() { return server; }
    @Override public String getName() { return "CONSOLE"; }
    @Override public boolean hasPermission(String name) { return true; }
    /**
     * True for any node, whereas Bukkit reports only nodes explicitly set on the sender.
     */
    @Override public boolean isPermissionSet(String name) { return true; }
    @Override public boolean isOp() { return true; }
    @Override public void setOp(boolean value) { throw new UnsupportedOperationException("Cannot change operator status of server console"); }
}
