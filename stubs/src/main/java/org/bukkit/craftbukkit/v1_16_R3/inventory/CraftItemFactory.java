// Stand-in for CraftBukkit's CraftItemFactory: empty item meta for any material but air.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftItemFactory implements ItemFactory {
    @Override
    public ItemMeta getItemMeta(Material material) {
        // Always plain meta, unlike CraftBukkit's material-specific meta types.
        return material == null || material.isAir() ? null : new CraftMetaItem();
    }
}
