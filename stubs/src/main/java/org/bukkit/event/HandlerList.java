// Stand-in for Bukkit's HandlerList: each event class holds one. The stand-in server finds handlers by
// their parameter type instead, so the list itself keeps nothing.
package org.bukkit.event;

public class HandlerList {
    public HandlerList() { }
}
