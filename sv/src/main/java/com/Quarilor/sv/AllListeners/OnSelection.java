/*
 * Draws selections when a player clicks with a configured tool, provided the player's per-player
 * toggle is on and the matching permission is held. Holding the WorldEdit wand schedules
 * we.showSelection five ticks later. Holding either gp tool immediately renders the gp cuboids as
 * a three-block band at the player's height.
 */
package com.Quarilor.sv.AllListeners;

import com.Quarilor.sv.AreaShapes.CuboidArea;
import com.Quarilor.sv.AreaShapes.svUpdateType;
import com.Quarilor.sv.AreaShapes.svVisualCuboid;
import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.CuboidSide;
import com.Quarilor.sv.Sv;
import com.Quarilor.sv.commands.list.gp;
import com.Quarilor.sv.commands.list.we;

import java.util.HashMap;
import java.util.Set;

import net.Quarilor.CMILib.Items.CMIItemStack;
import net.Quarilor.CMILib.Items.CMIMaterial;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class OnSelection implements Listener {

    HashMap<String, Long> list = new HashMap<>();
    private Sv plugin;

    public OnSelection(Sv plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onSelection(PlayerInteractEvent event) {

        if (!plugin.isWEpresent())
            return;

        final Player player = event.getPlayer();

        // The held item's material is compared with the wand material configured in the plugin.
        if (CMIMaterial.get(CMIItemStack.getItemInMainHand(player)) != plugin.getWeptool())
            return;

        if (!player.hasPermission("sv.worldedit.use"))
            return;

        if (!plugin.getSvPlayer(player).isEnabled())
            return;

        // Drawing waits five ticks so that the selection is read after this click has been
        // processed.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                we.showSelection(player);
            }
        }, 5L);
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onGPSelection(PlayerInteractEvent event) {

        if (!plugin.isGPpresent())
            return;

        final Player player = event.getPlayer();

        ItemStack item = CMIItemStack.getItemInMainHand(player);

        if (!((item.getType() == plugin.getModtool()) || (item.getType() == plugin.getInvesttool())))
            return;

        if (!player.hasPermission("sv.gp.use"))
            return;

        if (!plugin.getSvPlayer(player).isEnabled())
            return;

        // Nothing is drawn unless a block is targeted within 50 blocks.
        if (!(plugin.getUtilManager().getTargetBlock(player, 50) != null))
            return;

        Set<CuboidArea> polys = gp.getCuboid(player, player.getLocation().getY());

        // On each update every area's vertical span is moved to run from the player's Y to Y+3, so
        // the walls follow the player's height. Top and bottom are hidden, so only the sides show.
        svVisualCuboid svc = new svVisualCuboid(player, polys, AreaType.GP) {
            @Override
            public void onUpdateEvent() {
                for (CuboidArea a : cuboidAreas) {
                    a.getLowLoc().setY(player.getLocation().getY());
                    a.getHighLoc().setY(player.getLocation().getY() + 3);
                }
            }
        };
        svc.addUpdateType(svUpdateType.move2blocks);
        svc.addHiddenSide(CuboidSide.Bottom);
        svc.addHiddenSide(CuboidSide.Top);
        svc.startRender();

    }

}
