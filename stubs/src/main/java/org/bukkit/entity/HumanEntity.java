// Stand-in for Bukkit's HumanEntity (interface): inventory, item in hand, game mode.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
    PlayerInventory getInventory();
    @Deprecated
    ItemStack getItemInHand();
    @Deprecated
    void setItemInHand(ItemStack item);
    GameMode getGameMode();
    void setGameMode(GameMode mode);
}
