// Stand-in for Bukkit's EntityType: a subset of the 1.16 entity types, with whether each can be spawned.
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM(false), EXPERIENCE_ORB(true), ARROW(true), SNOWBALL(true), ITEM_FRAME(true), ARMOR_STAND(true),
    MINECART(true), BOAT(true), CREEPER(true), SKELETON(true), SPIDER(true), ZOMBIE(true), SLIME(true), ENDERMAN(true),
    BLAZE(true), WITCH(true), PIG(true), SHEEP(true), COW(true), CHICKEN(true), WOLF(true), HORSE(true), VILLAGER(true),
    IRON_GOLEM(true), BEE(true), LIGHTNING(false), PLAYER(false), UNKNOWN(false);

    private final boolean spawnable;

    /**
     * Only the spawnable flag is kept; Bukkit's constants also hold a name, an entity class and a
     * type id.
     */
    EntityType(boolean spawnable) {
        this.spawnable = spawnable;
    }

    public boolean isSpawnable() {
        return spawnable;
    }
}
