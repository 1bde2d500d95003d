// Stand-in for Bukkit's PersistentDataContainer (interface; the server implements it): values by NamespacedKey.
package org.bukkit.persistence;

import java.util.Set;
import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {
    <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value);
    <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type);
    <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type);
    <T, Z> Z getOrDefault(NamespacedKey key, PersistentDataType<T, Z> type, Z defaultValue);
    Set<NamespacedKey> getKeys();
    void remove(NamespacedKey key);
    boolean isEmpty();
    PersistentDataAdapterContext getAdapterContext();
}
