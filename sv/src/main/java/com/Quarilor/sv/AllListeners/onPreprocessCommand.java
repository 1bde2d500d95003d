/*
 * Watches player commands and, ten ticks later, redraws the WorldEdit selection after selection
 * commands, or the paste preview after clipboard commands. With WorldGuard present, "rg"
 * subcommands are checked too. When the paste preview cannot be shown yet, a per-player repeating
 * task retries it once a second for up to 30 attempts.
 */
package com.Quarilor.sv.AllListeners;

import com.Quarilor.sv.Sv;
import com.Quarilor.sv.commands.list.we;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class onPreprocessCommand implements Listener {

    /**
     * Entries are compared with a single lowercased command word with its slashes removed.
     */
    List<String> wecommands = Arrays.asList("expand", "contract", "chunk", "pos1", "pos2", "hpos1", "hpos2", "outset", "sel", "shift", "size", "desel", "rg select");
    List<String> wgcommands = Arrays.asList("select", "sel", "s");
    List<String> wePastecommands = Arrays.asList("rotate", "flip", "clearclipboard", "copy", "schematic", "schem", "confirm");

    private Sv plugin = null;

    public onPreprocessCommand(Sv plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onCommand(PlayerCommandPreprocessEvent event) {

        if (event.isCancelled())
            return;

        if (!plugin.isWEpresent())
            return;

        final Player player = event.getPlayer();
        String cmd = event.getMessage();
        List<String> cmds = new ArrayList<>();

        if (!plugin.getSvPlayer(player).isEnabled())
            return;

        if (cmd.contains(" ")) {
            for (String c : cmd.split(" "))
                cmds.add(c);
        } else
            cmds.add(cmd);

        if (!player.hasPermission("sv.worldedit.use"))
            return;

        // Every "/" in the first word is removed, so "//pos1" becomes "pos1".
        cmd = cmds.get(0).replace("/", "").toLowerCase();

        // For "/rg <sub>" the subcommand is checked against wgcommands. Because cmd is reassigned,
        // the later task also tests the subcommand against the WorldEdit lists.
        if (plugin.isWGpresent() && cmd.equalsIgnoreCase("rg") && cmds.size() > 1) {
            cmd = cmds.get(1).replace("/", "").toLowerCase();

            final String wgCmd = cmd;

            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                @Override
                public void run() {
                    if (wgcommands.contains(wgCmd.toLowerCase())) {
                        we.showSelection(player);
                    }
                }
            }, 10L);

        }

        final String weCmd = cmd;
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                if (wecommands.contains(weCmd.toLowerCase())) {
                    we.showSelection(player);
                } else if (wePastecommands.contains(weCmd.toLowerCase())) {
                    // A false result from showPasteSelection starts the retry loop.
                    if (!we.showPasteSelection(player, player.getLocation(), false))
                        repeating(player);
                }
            }

        }, 10L);

    }

    /**
     * map holds each player's repeating task ID, and countMap holds that player's attempt count.
     */
    HashMap<UUID, Integer> map = new HashMap<UUID, Integer>();
    HashMap<UUID, Integer> countMap = new HashMap<UUID, Integer>();

    private void repeating(final Player player) {

        // Any earlier retry for the player is cancelled and the count is reset, so at most one
        // retry task runs per player.
        Integer task = map.remove(player.getUniqueId());
        if (task != null)
            Bukkit.getScheduler().cancelTask(task);

        countMap.remove(player.getUniqueId());

        // Retries showing the paste selection every second, up to 30 attempts
        map.put(player.getUniqueId(), Bukkit.getScheduler().scheduleSyncRepeatingTask(Sv.getInstance(), new Runnable() {
            public void run() {
                // The count rises before the check. Runs 1 to 30 try showPasteSelection, and run
                // 31 exceeds 30 and stops without trying. With a period of 20 ticks, this spans
                // about 29 seconds.
                countMap.put(player.getUniqueId(), countMap.getOrDefault(player.getUniqueId(), 0) + 1);
                if (countMap.get(player.getUniqueId()) > 30 || we.showPasteSelection(player, player.getLocation(), false)) {

                    Integer task = map.remove(player.getUniqueId());
                    countMap.remove(player.getUniqueId());

                    if (task != null)
                        Bukkit.getScheduler().cancelTask(task);
                }
            }
        }, 0L, 20L));
    }

}
