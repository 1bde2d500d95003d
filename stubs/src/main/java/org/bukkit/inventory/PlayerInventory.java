// Stand-in for Bukkit's PlayerInventory (interface): a player's slots, hotbar 0-8, and the held slot.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();
    void setItemInMainHand(ItemStack item);
    ItemStack getItemInOffHand();
    void setItemInOffHand(ItemStack item);
    @Deprecated
    ItemStack getItemInHand();
    @Deprecated
    void setItemInHand(ItemStack stack);
    int getHeldItemSlot();
    void setHeldItemSlot(int slot);
}
