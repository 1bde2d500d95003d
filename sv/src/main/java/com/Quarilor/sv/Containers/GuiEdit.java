/*
 * Names the editable setting buttons, each with a label, a slot and an icon material; AreaType
 * lists some of them per mode as buttons that do not apply. Every constant passes null for the
 * effect type, so getEffectType returns null for each.
 */
package com.Quarilor.sv.Containers;

import net.Quarilor.CMILib.Items.CMIMaterial;

public enum GuiEdit {

    Enabled("Enabled", 0, null, CMIMaterial.BROWN_WOOL),
    Range("Range", 9, null, CMIMaterial.OAK_TRAPDOOR),
    Interval("Interval", 18, null, CMIMaterial.BLAZE_ROD),
    SkipBy("SkipBy", 19, null, CMIMaterial.STICK),
    ShowFor("ShowFor", 27, null, CMIMaterial.BAKED_POTATO),
    Climbing("Climbing", 28, null, CMIMaterial.LADDER),
    FillIn("FillIn", 10, null, CMIMaterial.BLACK_CARPET),
    BACK("Back", 45, null, CMIMaterial.ARROW),;

    private String name = null;
    private int slot = -1;
    private svEffectType type = null;
    private CMIMaterial mat = null;

    GuiEdit(String name, int slot, svEffectType type, CMIMaterial mat) {
	this.name = name;
	this.slot = slot;
	this.type = type;
	this.mat = mat;
    }

    public CMIMaterial getMaterial() {
	return mat;
    }

    public svEffectType getEffectType() {
	return type;
    }

    public String getName() {
	return name;
    }

    public int getSlot() {
	return slot;
    }

    /**
     * Matches constant names case-insensitively, not the label, so "back" gives BACK; returns null
     * when nothing matches.
     */
    public static GuiEdit getByName(String name) {
	for (GuiEdit one : values()) {
	    if (one.name().equalsIgnoreCase(name))
		return one;
	}
	return null;
    }

}
