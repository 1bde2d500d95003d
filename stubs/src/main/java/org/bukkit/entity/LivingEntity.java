// Stand-in for Bukkit's LivingEntity (interface): eyes and the block looked at.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

public interface LivingEntity extends Entity {
    double getEyeHeight();
    Location getEyeLocation();
    Block getTargetBlock(Set<Material> transparent, int maxDistance);
}
