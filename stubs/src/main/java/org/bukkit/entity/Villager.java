// Stand-in for Bukkit's Villager: only its Profession enum is used.
package org.bukkit.entity;

public interface Villager extends LivingEntity {
    enum Profession {
        NONE, ARMORER, BUTCHER, CARTOGRAPHER, CLERIC, FARMER, FISHERMAN, FLETCHER, LEATHERWORKER, LIBRARIAN, MASON, NITWIT,
        SHEPHERD, TOOLSMITH, WEAPONSMITH
    }
}
