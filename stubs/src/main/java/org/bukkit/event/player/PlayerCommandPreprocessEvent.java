// Stand-in for Bukkit's PlayerCommandPreprocessEvent: a command line a player typed, before it runs.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class PlayerCommandPreprocessEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private boolean cancel;
    private String message;

    /**
     * Bukkit's event also fills a set of recipients from the online players; this one keeps only
     * the player and the line.
     */
    public PlayerCommandPreprocessEvent(Player player, String message) {
        super(player);
        this.message = message;
    }

    @Override public boolean isCancelled() { return cancel; }
    @Override public void setCancelled(boolean cancel) { this.cancel = cancel; }
    public String getMessage() { return message; }
    public void setMessage(String command) {
        if (command == null || command.isEmpty())
            throw new IllegalArgumentException("Command cannot be null or empty");
        this.message = command;
    }
    public void setPlayer(Player player) {
        if (player == null)
            throw new IllegalArgumentException("Player cannot be null");
        this.player = player;
    }

    @Override public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
