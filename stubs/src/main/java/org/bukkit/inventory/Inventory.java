// Stand-in for Bukkit's Inventory (interface): numbered slots of item stacks.
package org.bukkit.inventory;

public interface Inventory {
    int getSize();
    ItemStack getItem(int index);
    void setItem(int index, ItemStack item);
    ItemStack[] getContents();
}
