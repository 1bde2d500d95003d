// Stand-in for Bukkit's ItemStack: a material, an amount and item meta (made by the server's item factory).
package org.bukkit.inventory;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type = Material.AIR;
    private int amount;
    private ItemMeta meta;

    protected ItemStack() { }

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(ItemStack stack) {
        this.type = stack.type;
        this.amount = stack.amount;
        if (stack.meta != null)
            this.meta = stack.meta.clone();
    }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    /** A copy of the meta; empty meta for an item that has none yet, null for air. */
    public ItemMeta getItemMeta() {
        if (meta != null)
            return meta.clone();
        return Bukkit.getItemFactory().getItemMeta(type);
    }

    public boolean hasItemMeta() {
        // Only name, lore, model data and persistent data count here; Bukkit asks the item factory
        // whether the meta is empty.
        return meta != null && (meta.hasDisplayName() || meta.hasLore() || meta.hasCustomModelData() || !meta.getPersistentDataContainer().isEmpty());
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        // This always accepts the meta, whereas Bukkit returns false when the meta does not fit
        // the material.
        return true;
    }

    public boolean isSimilar(ItemStack o) {
        if (o == null)
            return false;
        if (o == this)
            return true;
        return type == o.type && hasItemMeta() == o.hasItemMeta() && (!hasItemMeta() || meta.equals(o.meta));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack && ((ItemStack) obj).amount == amount && isSimilar((ItemStack) obj);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, amount, hasItemMeta() ? meta : null);
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", " + meta : "") + "}";
    }
}
