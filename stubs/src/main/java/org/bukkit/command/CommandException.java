// Stand-in for Bukkit's CommandException: thrown when running a command fails.
package org.bukkit.command;

public class CommandException extends RuntimeException {
    public CommandException(String msg) { super(msg); }
    public CommandException(String msg, Throwable cause) { super(msg, cause); }
}
