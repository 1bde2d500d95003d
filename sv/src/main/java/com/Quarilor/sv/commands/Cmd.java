/*
 * Contract for subcommands: perform runs with the arguments after the subcommand name, and
 * returning false makes the dispatcher print usage.
 */
package com.Quarilor.sv.commands;

import com.Quarilor.sv.Sv;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.command.CommandSender;

public interface Cmd {
    public Boolean perform(Sv plugin, final CommandSender sender, final String[] args);

    public void getExtra(ConfigReader config);
}
