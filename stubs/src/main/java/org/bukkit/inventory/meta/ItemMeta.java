// Stand-in for Bukkit's ItemMeta (interface; the server implements it): display name, lore, custom model
// data and persistent data of an item.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.persistence.PersistentDataHolder;

public interface ItemMeta extends Cloneable, PersistentDataHolder {
    boolean hasDisplayName();
    String getDisplayName();
    void setDisplayName(String name);
    boolean hasLore();
    List<String> getLore();
    void setLore(List<String> lore);
    boolean hasCustomModelData();
    int getCustomModelData();
    void setCustomModelData(Integer data);
    ItemMeta clone();
}
