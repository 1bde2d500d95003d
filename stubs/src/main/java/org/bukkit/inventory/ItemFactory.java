// Stand-in for Bukkit's ItemFactory (interface; the server implements it): makes the meta of an item.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public interface ItemFactory {
    ItemMeta getItemMeta(Material material);
}
