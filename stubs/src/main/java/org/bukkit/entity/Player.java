// Stand-in for Bukkit's Player (interface; the server's CraftPlayer implements it).
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;

public interface Player extends HumanEntity, OfflinePlayer {
    String getDisplayName();
    void setDisplayName(String name);
    boolean performCommand(String command);
    void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra);
}
