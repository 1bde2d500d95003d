// Stand-in for Bukkit's PersistentDataAdapterContext: passed to PersistentDataType conversions.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
    PersistentDataContainer newPersistentDataContainer();
}
