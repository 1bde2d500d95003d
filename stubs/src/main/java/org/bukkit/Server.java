// Stand-in for Bukkit's Server (interface; the stand-in server's CraftServer implements it).
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Holds only part of Bukkit's Server, so calls such as createInventory or getWorldContainer don't
 * compile against this stub.
 */
public interface Server {
    String getName();
    String getVersion();
    String getBukkitVersion();
    Logger getLogger();
    Collection<? extends Player> getOnlinePlayers();
    Player getPlayer(String name);
    Player getPlayerExact(String name);
    Player getPlayer(UUID id);
    OfflinePlayer getOfflinePlayer(UUID id);
    @Deprecated
    OfflinePlayer getOfflinePlayer(String name);
    List<World> getWorlds();
    World getWorld(String name);
    World getWorld(UUID uid);
    int getViewDistance();
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    ConsoleCommandSender getConsoleSender();
    PluginCommand getPluginCommand(String name);
    boolean dispatchCommand(CommandSender sender, String commandLine);
    ItemFactory getItemFactory();
    int broadcastMessage(String message);
}
