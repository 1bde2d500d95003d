// Stand-in for Bukkit's PersistentDataHolder: something that carries a PersistentDataContainer.
package org.bukkit.persistence;

public interface PersistentDataHolder {
    PersistentDataContainer getPersistentDataContainer();
}
