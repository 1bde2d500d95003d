// Stand-in for the author's library CMIItemStack: item helpers.
package net.Quarilor.CMILib.Items;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CMIItemStack {

    public static ItemStack getItemInMainHand(Player player) {
        return player.getInventory().getItemInMainHand();
    }
}
