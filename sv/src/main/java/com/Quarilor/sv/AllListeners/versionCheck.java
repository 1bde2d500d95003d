/*
 * On join, when the config flag ShowNewVersion is set and the player holds sv.versioncheck, runs
 * VersionChecker.VersionCheck for that player from a MONITOR handler that skips cancelled events.
 */
package com.Quarilor.sv.AllListeners;

import com.Quarilor.sv.Sv;
import com.Quarilor.sv.utils.VersionChecker;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class versionCheck implements Listener {

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onJoin(PlayerJoinEvent event) {
        
        if (Sv.getInstance().getConfigManager().ShowNewVersion && event.getPlayer().hasPermission("sv.versioncheck"))
            VersionChecker.VersionCheck(event.getPlayer());
        
    }
}
