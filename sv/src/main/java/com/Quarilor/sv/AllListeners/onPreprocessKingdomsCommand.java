/*
 * Implements Listener, keeping the plugin instance and, in wecommands, the two command strings "k
 * claim" and "k unclaim".
 */
package com.Quarilor.sv.AllListeners;

import com.Quarilor.sv.Sv;

import java.util.Arrays;
import java.util.List;

import org.bukkit.event.Listener;

public class onPreprocessKingdomsCommand implements Listener {

    private Sv plugin;
    List<String> wecommands = Arrays.asList("k claim", "k unclaim");

    public onPreprocessKingdomsCommand(Sv plugin) {
	this.plugin = plugin;
    }
}
