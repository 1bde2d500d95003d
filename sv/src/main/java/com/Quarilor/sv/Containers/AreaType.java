/*
 * Lists every selection mode the plugin can show, each with a config path, a display name, the
 * names of its drawn parts, a slot, an icon material, an enabled flag and the GuiEdit buttons that
 * do not apply to it. Lookups by constant name turn user text into a mode, and the player form
 * adds a permission check. Display names come from the language manager through keys built from
 * the path. getName(svEffectType) picks an effect slot's label from a message list in the same
 * way.
 */
package com.Quarilor.sv.Containers;

import com.Quarilor.sv.Sv;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.Quarilor.CMILib.Items.CMIMaterial;

import org.bukkit.entity.Player;

public enum AreaType {

    /**
     * The enabled flags are evaluated once, when the enum class is first loaded, so
     * Sv.getInstance() must already be set up by then and a hook that appears later is not
     * reflected. NONE has no parts and slot -1, and both lookups return null for "none" rather
     * than this constant.
     */
    NONE("NONE", "None", new ArrayList<String>(), -1, CMIMaterial.AIR, false),

    // CustomObjects
    WEPASTE("WE.Paste", "World Edit Paste Cuboid", Arrays.asList("Frame", "Sides", "Teleport location"), 16, CMIMaterial.BLUE_WOOL, Sv.getInstance().isWEpresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    WECUBOID("WE.Cuboid", "World Edit Cuboid", Arrays.asList("Frame", "Sides"), 10, CMIMaterial.BLACK_WOOL, Sv.getInstance().isWEpresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    WESPHERE("WE.Sphere", "World Edit Sphere", Arrays.asList("Surface"), 11, CMIMaterial.BROWN_WOOL, Sv.getInstance().isWEpresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    WECYL("WE.Cylinder", "World Edit Cylinder", Arrays.asList("Edges", "Surface", "Sides"), 12, CMIMaterial.CYAN_WOOL, Sv.getInstance().isWEpresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    WEPOLY("WE.Poly", "World Edit Poly", Arrays.asList("Frame", "Sides"), 13, CMIMaterial.GRAY_WOOL, Sv.getInstance().isWEpresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    WECONVEX("WE.Convex", "World Edit Convex", Arrays.asList("Connectors", "Selection path"), 14, CMIMaterial.GREEN_WOOL, Sv.getInstance().isWEpresent(), GuiEdit.Climbing, GuiEdit.FillIn),

    COMMANDBLOCK("CommandBlock.Cuboid", "Command Block", Arrays.asList("Frame", "Sides", "Range"), 19, CMIMaterial.COMMAND_BLOCK, true, GuiEdit.Climbing, GuiEdit.FillIn),

    /**
     * POINT, like BEACON, GRID and BIOME, passes no flag and so is always enabled; its six listed
     * buttons are the most of any mode.
     */
    POINT("Custom.Point", "Point", Arrays.asList("Line", "Block"), 20, CMIMaterial.OAK_BUTTON, GuiEdit.Climbing, GuiEdit.SkipBy, GuiEdit.Interval, GuiEdit.ShowFor, GuiEdit.Range, GuiEdit.FillIn),
    CHUNK("Custom.Chunk", "Chunk", Arrays.asList("Frame", "Sides"), 21, CMIMaterial.LIME_WOOL, true, GuiEdit.Climbing, GuiEdit.FillIn),

    SPAWNER("Spawner.Sphere", "Spawner", Arrays.asList("Range", "Spawn range"), 22, CMIMaterial.SPAWNER, true, GuiEdit.Climbing, GuiEdit.FillIn),

    BEACON("Beacon", "Beacon", Arrays.asList("Frame", "Sides"), 24, CMIMaterial.BEACON, GuiEdit.Climbing, GuiEdit.FillIn),

    GRID("Custom.Grid", "Grid", Arrays.asList("East/West", "South/North"), 23, CMIMaterial.LADDER, GuiEdit.FillIn),

    // Grief plugins
    KINGDOMS("Kingdoms.Area", "Kingdoms", Arrays.asList("Own land", "Enemy land", "Ally land"), 27, CMIMaterial.GOLDEN_SWORD, Sv.getInstance().isKingdomsPresent()),
    /**
     * Factions, Kingdoms and Towny pass no GuiEdit values, so isDisabledButton is false for every
     * button on them.
     */
    FACTIONS("Factions.Area", "Factions", Arrays.asList("Own land", "Enemy land", "Ally land", "Neutral land", "Truce land"), 29, CMIMaterial.DIAMOND_SWORD, Sv.getInstance().isFactionsPresent()),


    GP("GriefPrevention.Area", "GriefPrevention", Arrays.asList("Frame", "Sides", "Admin Land"), 31, CMIMaterial.GOLDEN_SHOVEL, Sv.getInstance().isGPpresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    PLOTSQUARED("PlotSquared.Area", "PlotSquared", Arrays.asList("Frame", "Own Sides", "Sides"), 32, CMIMaterial.OAK_DOOR, Sv.getInstance().isPlotSquaredPresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    /**
     * Both WorldGuard modes need isWEpresent and isWGpresent to be true at class load.
     */
    WORLDGUARD("WG.Cuboid", "WorldGuard", Arrays.asList("Frame", "Sides"), 7, CMIMaterial.OAK_SLAB, Sv.getInstance().isWEpresent() && Sv.getInstance().isWGpresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    WORLDGUARDPOLY("WG.Poly", "WorldGuard Poly", Arrays.asList("Frame", "Sides"), 6, CMIMaterial.STONE_SLAB, Sv.getInstance().isWEpresent() && Sv.getInstance().isWGpresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    RESIDENCE("Res.Cuboid", "Residence", Arrays.asList("Frame", "Sides"), 42, CMIMaterial.WOODEN_AXE, Sv.getInstance().isResidencePresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    RESIDENCESUBZONE("ResSub.Cuboid", "Residence Subzone", Arrays.asList("Frame", "Sides"), 43, CMIMaterial.STONE_AXE, Sv.getInstance().isResidencePresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    TOWNY("Towny.Area", "Towny", Arrays.asList("Own land", "Enemy land", "Resident land"), 30, CMIMaterial.BLUE_WOOL, Sv.getInstance().isTownyPresent()),
    /**
     * The empty part list makes getPartAmount 0 for BIOME.
     */
    BIOME("Custom.Biome", "Biome", Arrays.asList(), 23, CMIMaterial.LADDER, GuiEdit.FillIn),

    // Other
    DICEFURNITURE("DiceFurniture.Area", "Dice Furniture", Arrays.asList("Frame", "Sides"), 44, CMIMaterial.BOOKSHELF, Sv.getInstance().isFurniturePresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    WORLDBORDER("WorldBorder.Area", "World Border", Arrays.asList("Frame", "Top", "Sides"), 40, CMIMaterial.CYAN_WOOL, Sv.getInstance().isWorldBorderPresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    CHUNKYBORDER("ChunkyBorder.Area", "Chunky Border", Arrays.asList("Frame", "Top", "Sides"), 41, CMIMaterial.CYAN_WOOL, Sv.getInstance().isChunkyBorderPresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    JOBS("Jobs.Area", "Jobs", Arrays.asList("Frame", "Sides", "Selection"), 37, CMIMaterial.WOODEN_HOE, Sv.getInstance().isJobsPresent(), GuiEdit.Climbing, GuiEdit.FillIn),
    CMI("CMI.Area", "CMI", Arrays.asList("Frame", "Sides"), 38, CMIMaterial.CHEST, Sv.getInstance().isCMIPresent(), GuiEdit.Climbing, GuiEdit.FillIn),;

    private String path = null;
    private String name = null;
    private List<String> names = null;
    private int slot = -1;
    private CMIMaterial mat = null;
    private int data = 0;
    private boolean enabled = false;
    /**
     * Filled from the trailing GuiEdit arguments; isDisabledButton only tests membership, so order
     * and duplicates do not matter.
     */
    private List<GuiEdit> disabledButtons = new ArrayList<GuiEdit>();

    AreaType(String path, String name, List<String> names, int slot, CMIMaterial mat, GuiEdit... edits) {
	this(path, name, names, slot, mat, true, edits);
    }

    AreaType(String path, String name, List<String> names, int slot, CMIMaterial mat, boolean enabled, GuiEdit... edits) {
	this.path = path;
	this.name = name;
	this.names = names;
	this.slot = slot;
	this.mat = mat;
	this.enabled = enabled;

	// With no trailing arguments Java passes an empty array, so the list simply stays empty.
	if (edits != null)
	    disabledButtons.addAll(Arrays.asList(edits));
    }

    /**
     * Matches the constant name, not the path, then requires sv.selectiontypeconfig plus the
     * lower-cased constant name: "wecuboid" finds WECUBOID and needs
     * sv.selectiontypeconfig.wecuboid. Returns null for "none", an unknown name or a missing
     * permission.
     */
    public static AreaType getByName(Player player, String search) {
	if (search.equalsIgnoreCase("none"))
	    return null;
	AreaType type = getByName(search);
	if (type == null)
	    return null;
	if (!player.hasPermission("sv.selectiontypeconfig." + type.name().toLowerCase()))
	    return null;
	return type;
    }

    /**
     * Case-insensitive scan of constant names only, so a path such as "WE.Cuboid" finds nothing
     * and gives null.
     */
    public static AreaType getByName(String search) {
	if (search.equalsIgnoreCase("none"))
	    return null;
	for (AreaType one : AreaType.values()) {
	    if (one.name().equalsIgnoreCase(search))
		return one;
	}
	return null;
    }

    /**
     * The fixed English name given at construction, unlike getName, which goes through the
     * language manager.
     */
    public String getOriginalName() {
	return name;
    }

    public String getName() {
	// Dots are dropped from the path to form the key, so WE.Cuboid reads "modes.WECuboid".
	return Sv.getInstance().getLM().getMessage("modes." + getPath().replace(".", ""));
    }

    public int getPartAmount() {
	return names.size();
    }

    /**
     * Returns the entry's own list; most entries built it with Arrays.asList, which is fixed-size,
     * so adding to it throws.
     */
    public List<String> getPlaceNames() {
	return this.names;
    }

    /**
     * Effect ids are 1-based: Effect2 reads index 1 of "modeNames.WECuboid" for WE.Cuboid. If the
     * list has fewer entries than the id, or the entry is null, "Unknown" is returned.
     */
    public String getName(svEffectType effectType) {
	List<String> list = Sv.getInstance().getLM().getMessageList("modeNames." + getPath().replace(".", ""));
	String msg = null;

	if (list.size() >= effectType.getId()) {
	    msg = list.get(effectType.getId() - 1);
	}

	if (msg == null) {
	    msg = "Unknown";
	}

	return msg;
    }

    public String getPath() {
	return path;
    }

    public int getSlot() {
	return slot;
    }

    public CMIMaterial getMaterial() {
	// Falls back to STONE when no material was given; every entry here passes one.
	return mat == null ? CMIMaterial.STONE : mat;
    }

    public int getData() {
	return data;
    }

    public boolean isEnabled() {
	return enabled;
    }

    public boolean isDisabledButton(GuiEdit edit) {
	return disabledButtons.contains(edit);
    }

}
