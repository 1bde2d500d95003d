/*
 * Draws a particle outline of the space that a FurnitureLib furniture item would take up, whenever
 * the player changes the held slot. One tick after the slot change, showCuboid stops any earlier
 * DICEFURNITURE visual and resolves the item's project with getProjectByItem. It then targets a
 * block up to 16 away, asks getLocations for the block positions, folds them into a low/high box
 * and renders it. That render calls showCuboid again on each look update. The static enabled flag
 * is shared by all calls, and any Throwable inside showCuboid clears it.
 */
package com.Quarilor.sv.AllListeners;

import com.Quarilor.sv.AreaShapes.CuboidArea;
import com.Quarilor.sv.AreaShapes.svUpdateType;
import com.Quarilor.sv.AreaShapes.svVisualCuboid;
import com.Quarilor.sv.AreaShapes.svVisualInterface;
import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Sv;

import de.Ste3et_C0st.FurnitureLib.Crafting.Project;
import de.Ste3et_C0st.FurnitureLib.Utilitis.HiddenStringUtils;
import de.Ste3et_C0st.FurnitureLib.Utilitis.LocationUtil;
import de.Ste3et_C0st.FurnitureLib.main.FurnitureLib;
import de.Ste3et_C0st.FurnitureLib.main.FurnitureManager;
import de.Ste3et_C0st.FurnitureLib.main.ObjectID;
import de.Ste3et_C0st.FurnitureLib.main.Type;

import java.util.HashMap;
import java.util.List;

import net.Quarilor.CMILib.Items.CMIItemStack;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

public class OnFurnitureEvent implements Listener {

    HashMap<String, Long> list = new HashMap<>();
    private Sv plugin;

    /**
     * Static, so a failure in any call turns the feature off for every player. onCommand then
     * returns early while the flag stays false.
     */
    static boolean enabled = true;

    public OnFurnitureEvent(Sv plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onCommand(PlayerItemHeldEvent event) {

        if (!enabled)
            return;

        Player player = event.getPlayer();

        if (!player.hasPermission("sv.furniture.use"))
            return;

        // The item in the newly selected slot is read directly through getNewSlot, not from the
        // main hand.
        Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
                showCuboid(player, event.getNewSlot());
            }
        }, 1L);

    }

    /**
     * A null slot falls back to the main-hand item; otherwise the item in the given inventory slot
     * is used. Each look update re-enters here with the same slot.
     */
    public static void showCuboid(Player p, Integer slot) {
        try {
            // Checking if we already have a visual for furniture running for player
            svVisualInterface v = Sv.getInstance().getSvPlayer(p).getVisual(AreaType.DICEFURNITURE);
            // Stopping the previous visual keeps a single furniture outline per player, since
            // every update builds a new one.
            if (v != null) {
                v.stop();
            }

            ItemStack item = CMIItemStack.getItemInMainHand(p);
            if (slot != null) {
                item = p.getInventory().getItem(slot);
            }

            if (item == null || item.getType() == Material.AIR)
                return;

            // Opening Furniture project
            Project project = getProjectByItem(item);
            if (project == null)
                return;

            project.getModelschematic();

            Block target = Sv.getInstance().getUtilManager().getTargetBlock(p, 16);
            Location loc = target.getLocation();

            // The yaw is snapped to the player's facing so that getLocations orients the model
            // relative to where the player looks.
            loc.setYaw(FurnitureLib.getInstance().getLocationUtil().FaceToYaw(LocationUtil.yawToFace(p.getLocation().getYaw())));

            Location low = null;
            Location high = null;

            // Folds all positions into a box. low keeps the minimum block coordinate and high
            // keeps the maximum plus one, so the upper bound is exclusive. For example, x=3 then
            // x=5: the first pass sets low.x=3 and high.x=4, and the second raises high.x to 6.
            for (Location bLoc : getLocations(loc, project)) {

                if (low == null)
                    low = bLoc.clone();

                if (high == null)
                    high = bLoc.clone();

                if (low.getBlockX() > bLoc.getBlockX())
                    low.setX(bLoc.getBlockX());

                if (low.getBlockY() > bLoc.getBlockY())
                    low.setY(bLoc.getBlockY());

                if (low.getBlockZ() > bLoc.getBlockZ())
                    low.setZ(bLoc.getBlockZ());

                if (high.getBlockX() <= bLoc.getBlockX())
                    high.setX(bLoc.getBlockX() + 1);

                if (high.getBlockY() <= bLoc.getBlockY())
                    high.setY(bLoc.getBlockY() + 1);

                if (high.getBlockZ() <= bLoc.getBlockZ())
                    high.setZ(bLoc.getBlockZ() + 1);

            }

            // An empty location list leaves both corners null, so nothing is shown.
            if (low == null || high == null)
                return;

            // On update the whole outline is recomputed through showCuboid, which stops this
            // visual first and starts a fresh one at the new target.
            svVisualCuboid svc = new svVisualCuboid(p, new CuboidArea(low, high), AreaType.DICEFURNITURE) {
                @Override
                public void onUpdateEvent() {
                    showCuboid(p, slot);
                }
            };
            svc.addUpdateType(svUpdateType.look);
            svc.startRender();

        } catch (Throwable e) {
            enabled = false;
            e.printStackTrace();
            Sv.getInstance().consoleMessage("Failed to show Furtniture with particles. Feature will be disabled");
        }

    }

    /**
     * Indexed by the number of quarter turns of the yaw.
     */
    private final static BlockFace[] axis = {BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH};

    private static BlockFace yawToFace(float yaw) {
        // Rounds to the nearest quarter turn, and & 0x3 wraps negatives into 0..3. For example,
        // yaw -90 gives -1 & 3 = 3 (NORTH), yaw 170 gives round(1.89)=2 (WEST), and yaw 315 gives
        // round(3.5)=4, which is 0 (EAST).
        return axis[Math.round(yaw / 90f) & 0x3];
    }

    /**
     * Positions come from the model schematic when it yields any. Otherwise, if no live furniture
     * object starts at this spot, they are built as a box from the project dimensions, shaped by
     * the center type.
     */
    private static List<Location> getLocations(Location location, Project project) {
        BlockFace fake = yawToFace(location.getYaw()).getOppositeFace();
        // Location.add changes the location in place, so the caller's location is also raised.
        // Positions start one block above the target block.
        Location loc = location.add(0, 1, 0);

        Integer width = project.getWidth();
        Integer height = project.getHeight();
        Integer length = project.getLength();

        // A zero dimension becomes one so that each loop runs at least once. Negative values are
        // then made positive, for example width -3 gives wColum 3.
        width = width == 0 ? 1 : width;
        height = height == 0 ? 1 : height;
        length = length == 0 ? 1 : length;

        int wColum = width >= 0 ? width : -width;
        int hColum = height >= 0 ? height : -height;
        int lColum = length >= 0 ? length : -length;

        Type.CenterType type = project.getCenterType();

        List<Location> toReturn = project.getModelschematic().getBlockLocations(loc, fake);

        // Schematic positions are used as they are; the box fallback only applies when the
        // schematic gives none.
        if (!toReturn.isEmpty())
            return toReturn;

        Vector realVec = loc.toVector();

        // An existing furniture object already placed at this position yields no locations
        for (ObjectID id : FurnitureLib.getInstance().getFurnitureManager().getObjectList()) {
            if (id == null)
                continue;

            Location Fspawnloc = id.getStartLocation();
            if (Fspawnloc == null) {
                continue;
            }

            Vector vec = Fspawnloc.toVector();
            // Vectors compare exact coordinates, so only an object starting exactly at the raised
            // position matches.
            if (vec.equals(realVec)) {

                // Objects whose SQL action is REMOVE do not block the preview.
                if (id.getSQLAction().equals(Type.SQLAction.REMOVE))
                    continue;

                return toReturn;
            }
        }

        // The cases differ only in the sign and range of the offsets. LEFT and the non-SIDE RIGHT
        // use -x with z from 0 up, SIDE RIGHT uses z from 0 down, and FRONT uses +x. An unlisted
        // center type adds nothing, so no outline appears.
        switch (type) {
        case LEFT:
            for (int x = 0; x < wColum; x++) {
                for (int y = 0; y < hColum; y++) {
                    for (int z = 0; z < lColum; z++) {
                        toReturn.add(FurnitureLib.getInstance().getLocationUtil().getRelative(loc, fake, -x, z).add(0, y, 0));
                    }
                }
            }
            break;
        case CENTER:
            // Only the first half of the length is covered, rounded up: length 5 gives 3 and
            // length 4 gives 2.
            int col2 = Double.valueOf(Math.ceil(lColum / 2.0)).intValue();
            for (int x = 0; x < wColum; x++) {
                for (int y = 0; y < hColum; y++) {
                    for (int z = 0; z < col2; z++) {
                        toReturn.add(FurnitureLib.getInstance().getLocationUtil().getRelative(loc, fake, -x, z).add(0, y, 0));
                    }
                }
            }
            break;
        case RIGHT:
            if (project.getPlaceableSide().equals(Type.PlaceableSide.SIDE)) {
                for (int x = 0; x < wColum; x++) {
                    for (int y = 0; y < hColum; y++) {
                        for (int z = 0; z > -lColum; z--) {
                            toReturn.add(FurnitureLib.getInstance().getLocationUtil().getRelative(loc, fake, -x, z).add(0, y, 0));
                        }
                    }
                }
            } else {
                for (int x = 0; x < wColum; x++) {
                    for (int y = 0; y < hColum; y++) {
                        for (int z = 0; z < lColum; z++) {
                            toReturn.add(FurnitureLib.getInstance().getLocationUtil().getRelative(loc, fake, -x, z).add(0, y, 0));
                        }
                    }
                }
            }
            break;
        case FRONT:
            for (int x = 0; x < wColum; x++) {
                for (int y = 0; y < hColum; y++) {
                    for (int z = 0; z < lColum; z++) {
                        toReturn.add(FurnitureLib.getInstance().getLocationUtil().getRelative(loc, fake, x, z).add(0, y, 0));
                    }
                }
            }
            break;
        default:
            break;
        }

        return toReturn;
    }

    /**
     * Finds the project whose system ID matches, case-insensitively, an ID stored on the item.
     * Returns the first match, or null when there is none. The stack is cloned so that reads never
     * touch the caller's item.
     */
    private static Project getProjectByItem(ItemStack itemStack) {

        if (itemStack == null)
            return null;

        ItemStack target = itemStack.clone();
        if (target.hasItemMeta()) {
            if (FurnitureLib.getVersionInt() > 13) {

                ItemMeta meta = target.getItemMeta();

                // On versions above 13 the hidden string in the first lore line is checked first.
                // If it can be extracted, its lookup result is returned even when null, without
                // trying the data container.
                if (meta.hasLore() && HiddenStringUtils.hasHiddenString(target.getItemMeta().getLore().get(0))) {

                    String fakeString = HiddenStringUtils.extractHiddenString(target.getItemMeta().getLore().get(0));

                    if (fakeString != null) {

                        return FurnitureManager.getInstance().getProjects().stream()
                            .filter(p -> p.getSystemID().equalsIgnoreCase(fakeString)).findFirst().orElse(null);

                    }
                }

                NamespacedKey nk = new NamespacedKey(FurnitureLib.getInstance(), "model");

                // A missing "model" key yields the empty default, which skips the lookup.
                String modelString = meta.getPersistentDataContainer().getOrDefault(nk, PersistentDataType.STRING, "");

                if (!modelString.isEmpty()) {
                    return FurnitureManager.getInstance().getProjects().stream()
                        .filter(p -> p.getSystemID().equalsIgnoreCase(modelString)).findFirst().orElse(null);
                }
            } else if (target.getItemMeta().hasLore()) {
                // On version 13 and below only the first lore line is read, and it is extracted
                // without a hasHiddenString check.
                String fakeString = HiddenStringUtils.extractHiddenString(target.getItemMeta().getLore().get(0));

                if (fakeString != null) {

                    return FurnitureManager.getInstance().getProjects().stream()
                        .filter(p -> p.getSystemID().equalsIgnoreCase(fakeString)).findFirst().orElse(null);

                }
            }

        }

        return null;
    }
}
