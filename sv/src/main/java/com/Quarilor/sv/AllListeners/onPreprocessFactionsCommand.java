/*
 * Implements Listener, keeping the plugin instance and, in wecommands, the two command strings "f
 * claim" and "f unclaim".
 */
package com.Quarilor.sv.AllListeners;

import com.Quarilor.sv.Sv;

import java.util.Arrays;
import java.util.List;

import org.bukkit.event.Listener;

public class onPreprocessFactionsCommand implements Listener {

    private Sv plugin;
    List<String> wecommands = Arrays.asList("f claim", "f unclaim");

    public onPreprocessFactionsCommand(Sv plugin) {
	this.plugin = plugin;
    }
}
