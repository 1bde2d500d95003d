// Stand-in for Bukkit's Player (interface; the server's CraftPlayer implements it).
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

public interface Player extends HumanEntity, OfflinePlayer {
    String getDisplayName();
    void setDisplayName(String name);
    boolean performCommand(String command);
}
