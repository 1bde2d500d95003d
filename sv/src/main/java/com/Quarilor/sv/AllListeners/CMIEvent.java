/*
 * Replaces CMI's own selection visualization with this plugin's particle cuboid for players who
 * have the sv.cmi.use permission. The visualization handler at HIGHEST priority cancels CMI's
 * drawing. The selection handler at MONITOR waits one tick, reads the player's current CMI
 * selection through getCuboidsSelection and starts a cuboid render from it. The delay means the
 * selection is read only after the event has been fully handled.
 */
package com.Quarilor.sv.AllListeners;

import com.Quarilor.CMI.CMI;
import com.Quarilor.CMI.events.CMISelectionEvent;
import com.Quarilor.CMI.events.CMISelectionVisualizationEvent;
import com.Quarilor.sv.AreaShapes.CuboidArea;
import com.Quarilor.sv.AreaShapes.svUpdateType;
import com.Quarilor.sv.AreaShapes.svVisualCuboid;
import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Sv;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class CMIEvent implements Listener {

    HashMap<String, Long> list = new HashMap<>();
    private Sv plugin = null;

    public CMIEvent(Sv plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onCommand(CMISelectionVisualizationEvent event) {
        // Players without the permission keep CMI's own visualization, because the event is left
        // uncancelled.
        if (!event.getPlayer().hasPermission("sv.cmi.use"))
            return;

        event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onCommand(CMISelectionEvent event) {
        Player player = event.getPlayer();

        if (!player.hasPermission("sv.cmi.use"))
            return;

        // The render runs one tick later, so the selection that the event just changed is read
        // afterwards.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                Set<CuboidArea> polys = getCuboidsSelection(player);
                svVisualCuboid svc = new svVisualCuboid(player, polys, AreaType.CMI);
                svc.addUpdateType(svUpdateType.move2blocks);
                svc.startRender();
            }
        }, 1L);
    }

    /**
     * Returns a set with at most one cuboid. The set is empty until both corners are placed, and
     * then the visual is built with no areas.
     */
    private static Set<CuboidArea> getCuboidsSelection(Player player) {
        Set<CuboidArea> cuboids = new HashSet<>();

        if (CMI.getInstance().getSelectionManager().hasPlacedBoth(player)) {
            com.Quarilor.CMI.Modules.Portals.CuboidArea reg = CMI.getInstance().getSelectionManager().getSelectionCuboid(player);

            Location l1 = reg.getLowLoc();
            // The clone is shifted rather than the returned location, which may be CMI's own
            // object.
            Location l2 = reg.getHighLoc().clone();
            // Adding one on each axis makes the upper corner exclusive so that the whole high
            // block is covered. For example, blocks x=0..4 give a box from 0 to 5.
            l2.add(1, 1, 1);
            CuboidArea a = new CuboidArea(l1, l2);

            cuboids.add(a);
        }

        return cuboids;
    }
}
