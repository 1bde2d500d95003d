// Stand-in for the author's library Snd: the sender and target a message is about.
package net.Quarilor.CMILib.Locale;

import org.bukkit.command.CommandSender;

public class Snd {

    private CommandSender sender;
    private CommandSender target;

    public Snd setSender(CommandSender sender) {
        this.sender = sender;
        return this;
    }

    public Snd setTarget(CommandSender target) {
        this.target = target;
        return this;
    }
}
