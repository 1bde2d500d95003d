/*
 * Holds one effect slot's display settings for an area type. A field still at its unset marker (-1
 * or null) is filled on first read from the configured selection's effect of the same type and
 * slot, and failing that from a fixed default. The filled value is stored, so later config changes
 * are not seen by this object.
 */
package com.Quarilor.sv.Containers;

import com.Quarilor.sv.Sv;

import net.Quarilor.CMILib.Effects.CMIEffectManager.CMIParticle;

public class svEffect {
    AreaType type = AreaType.NONE;
    svEffectType svET = svEffectType.Effect1;
    CMIParticle effect = null;
    svColor color = null;
    double rowSpacing = -1D;
    double collumnSpacing = -1D;
    private int Cap = -1;

    public svEffect() {
    }

    public svEffect(AreaType type, svEffectType svET) {
	this.type = type;
	this.svET = svET;
    }

    /**
     * Clamps to 0..1000, so -1 can only be the initial unset value.
     */
    public void setCap(Integer cap) {
	if (cap < 0) {
	    cap = 0;
	}
	if (cap > 1000) {
	    cap = 1000;
	}
	Cap = cap;
    }

    public int getCap() {
	// Reads the configured effect's raw field, not its getter, so an unset -1 there falls through
	// to the default of 1000; the spacing and particle getters do the same.
	if (Cap == -1)
	    Cap = Sv.getInstance().getConfigManager().getSelection(type).getSvEffect(svET).Cap;
	if (Cap == -1)
	    Cap = 1000;
	return Cap;
    }

    public void setEffect(CMIParticle effect) {
	this.effect = effect;
    }

    public CMIParticle getEffect() {
	if (effect == null)
	    effect = Sv.getInstance().getConfigManager().getSelection(type).getSvEffect(svET).effect;
	if (effect == null)
	    effect = CMIParticle.COLOURED_DUST;
	return effect;
    }

    public void setColor(svColor color) {
	this.color = color;
    }

    /**
     * The configured colour is cloned, so changing this effect's colour leaves the config's object
     * untouched; the clone has no name.
     */
    public svColor getColor() {
	if (color == null) {
	    color = Sv.getInstance().getConfigManager().getSelection(type).getSvEffect(svET).color;
	    if (color != null)
		color = color.clone();
	}
	if (color == null)
	    color = new svColor();
	return color;
    }

    /**
     * Values below 0.1 are raised to 0.1, here and in setCollumn, so the -1 unset marker cannot be
     * set again.
     */
    public void setRow(double rowSpacing) {
	if (rowSpacing < 0.1)
	    rowSpacing = 0.1;
	this.rowSpacing = rowSpacing;
    }

    public double getRowSpacing() {
	if (rowSpacing == -1D) {
	    rowSpacing = Sv.getInstance().getConfigManager().getSelection(type).getSvEffect(svET).rowSpacing;
	}
	if (rowSpacing == -1D) {
	    rowSpacing = 1D;
	}
	return rowSpacing;
    }

    public void setCollumn(double collumnSpacing) {
	if (collumnSpacing < 0.1)
	    collumnSpacing = 0.1;
	this.collumnSpacing = collumnSpacing;
    }

    public double getCollumnSpacing() {
	if (collumnSpacing == -1D) {
	    collumnSpacing = Sv.getInstance().getConfigManager().getSelection(type).getSvEffect(svET).collumnSpacing;
	}
	if (collumnSpacing == -1D) {
	    collumnSpacing = 1D;
	}
	return collumnSpacing;
    }
}
