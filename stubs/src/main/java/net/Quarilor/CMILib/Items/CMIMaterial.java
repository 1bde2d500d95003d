// Stand-in for the author's library CMIMaterial: the materials the plugin names, with their pre-1.13 ids and names.
package net.Quarilor.CMILib.Items;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum CMIMaterial {
    // legacy id, legacy data value, legacy name (null when unchanged)
    AIR(0, 0, null),
    STONE(1, 0, null),
    BLACK_WOOL(35, 15, null),
    BLUE_WOOL(35, 11, null),
    BROWN_WOOL(35, 12, null),
    CYAN_WOOL(35, 9, null),
    GRAY_WOOL(35, 7, null),
    GREEN_WOOL(35, 13, null),
    LIME_WOOL(35, 5, null),
    BLACK_CARPET(171, 15, null),
    STONE_SLAB(44, 0, "STEP"),
    BOOKSHELF(47, 0, null),
    SPAWNER(52, 0, "MOB_SPAWNER"),
    CHEST(54, 0, null),
    OAK_DOOR(324, 0, "WOOD_DOOR"),
    LADDER(65, 0, null),
    OAK_TRAPDOOR(96, 0, "TRAP_DOOR"),
    OAK_SLAB(126, 0, "WOOD_STEP"),
    COMMAND_BLOCK(137, 0, "COMMAND"),
    BEACON(138, 0, null),
    OAK_BUTTON(143, 0, "WOOD_BUTTON"),
    ARROW(262, 0, null),
    WOODEN_AXE(271, 0, "WOOD_AXE"),
    STONE_AXE(275, 0, null),
    DIAMOND_SWORD(276, 0, null),
    STICK(280, 0, null),
    GOLDEN_SWORD(283, 0, "GOLD_SWORD"),
    GOLDEN_SHOVEL(284, 0, "GOLD_SPADE"),
    WOODEN_HOE(290, 0, "WOOD_HOE"),
    BLAZE_ROD(369, 0, null),
    BAKED_POTATO(393, 0, null),
    /** What get(Material) and get(ItemStack) answer for a material outside this table. */
    NONE(-1, 0, null);

    private final int legacyId;
    private final int legacyData;
    private final String legacyName;

    CMIMaterial(int legacyId, int legacyData, String legacyName) {
        this.legacyId = legacyId;
        this.legacyData = legacyData;
        this.legacyName = legacyName;
    }

    /** By name, any case, with or without "minecraft:", also the pre-1.13 name; null when unknown. */
    public static CMIMaterial get(String name) {
        if (name == null)
            return null;
        String n = name.trim();
        if (n.toLowerCase().startsWith("minecraft:"))
            n = n.substring("minecraft:".length());
        n = n.replace(' ', '_');
        for (CMIMaterial m : values()) {
            if (m == NONE)
                continue;
            if (m.name().equalsIgnoreCase(n) || (m.legacyName != null && m.legacyName.equalsIgnoreCase(n)))
                return m;
        }
        return null;
    }

    /** By pre-1.13 item id (data value 0); null when unknown. */
    public static CMIMaterial get(int legacyId) {
        for (CMIMaterial m : values()) {
            if (m != NONE && m.legacyId == legacyId && m.legacyData == 0)
                return m;
        }
        return null;
    }

    public static CMIMaterial get(Material material) {
        if (material == null)
            return AIR;
        CMIMaterial m = get(material.name());
        return m == null ? NONE : m;
    }

    /** An empty hand (null item) counts as air. */
    public static CMIMaterial get(ItemStack item) {
        return get(item == null ? null : item.getType());
    }

    public static boolean isAir(Material material) {
        if (material == null)
            return true;
        switch (material.name()) {
        case "AIR":
        case "CAVE_AIR":
        case "VOID_AIR":
        case "LEGACY_AIR":
            return true;
        default:
            return false;
        }
    }

    /** The server's material of this name (or of its pre-1.13 name); null when it has none. */
    public Material getMaterial() {
        if (this == NONE)
            return null;
        Material m = Material.getMaterial(name());
        if (m == null && legacyName != null)
            m = Material.getMaterial(legacyName);
        return m;
    }
}
