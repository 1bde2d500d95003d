/*
 * Holds the display settings of one area type's selection: range, update interval, show time,
 * enabled, climbing, skip amount, fill-in, and one effect per effect type. The numeric settings
 * use -1 as "not set", and each getter resolves it on first read from the config manager's
 * selection for the same type, then from a built-in fallback. The resolved value is stored in the
 * field, so later config changes do not reach this instance. Effects are created on demand, so
 * getSvEffect never returns null.
 */
package com.Quarilor.sv.Containers;

import com.Quarilor.sv.Sv;

import java.util.HashMap;

public class svSelection {
    private AreaType type = AreaType.NONE;
    private int range = -1;
    private int updateInterval = -1;
    private int showFor = -1;
    private boolean enabled = true;
    private boolean climbing = true;
    private int skipAmount = 10;
    private boolean fillin = true;
    
    /**
     * Keyed by effect type; entries are added only through setSvEffect, which never stores null.
     */
    private HashMap<svEffectType, svEffect> EffectType = new HashMap<svEffectType, svEffect>();

    /**
     * Reads no config and keeps the field defaults, so the type stays NONE until setType is
     * called.
     */
    public svSelection() {
	
    }
    
    /**
     * Range, update interval and show time are not copied here; they stay -1 and resolve in their
     * getters.
     */
    public svSelection(AreaType type) {
	this.type = type; 
	// A new selection starts from the config's enabled, skip and climbing values for its type.
	svSelection def = Sv.getInstance().getConfigManager().getSelection(type);
	enabled = def.enabled;
	climbing = def.climbing;
	skipAmount = def.skipAmount;
    }
    
    public svEffect getSvEffect(svEffectType type){
	if (EffectType.containsKey(type))
	    return EffectType.get(type);
	// A missing effect is built from this selection's area type and stored, so repeated calls
	// return the same object.
	setSvEffect(type, new svEffect(this.type, type));
	return EffectType.get(type);
    }
    
    public void setSvEffect(svEffectType type, svEffect ef){
	// Passing null stores a fresh default effect instead of removing the entry.
	EffectType.put(type, ef == null ? new svEffect(this.type, type): ef);
    }
    
    public void setType(AreaType type) {
	this.type = type;
    }

    public AreaType getType() {
	return type;
    }

    public void setUpdateInterval(Integer updateInterval) {
	// Values below 1 become 1, so this setter can never restore the -1 "not set" state.
	if (updateInterval < 1)
	    updateInterval = 1;
	this.updateInterval = updateInterval;
    }

    public int getUpdateInterval() {
	// For example, with nothing set and a config value of 20, the first call stores and returns
	// 20; if the config also holds -1, it returns 15.
	if (this.updateInterval == -1)
	    updateInterval = Sv.getInstance().getConfigManager().getSelection(type).updateInterval;
	if (this.updateInterval == -1)
	    updateInterval = 15;
	return updateInterval;
    }

    /**
     * Unlike the other numeric setters this one does not clamp, so -1 sends the next getShowFor
     * back to the config lookup.
     */
    public void setShowFor(Integer showFor) {
	this.showFor = showFor;
    }

    public int getShowFor() {
	if (this.showFor == -1)
	    showFor = Sv.getInstance().getConfigManager().getSelection(type).showFor;
	if (this.showFor == -1)
	    showFor = 30000;
	return showFor;
    }

    public void setRange(Integer range) {
	// Clamped to 1..64, e.g. 0 becomes 1 and 100 becomes 64.
	if (range < 1)
	    range = 1;
	if (range > 64)
	    range = 64;
	this.range = range;
    }

    public int getRange() {
	if (range == -1)
	    range = Sv.getInstance().getConfigManager().getSelection(type).range;
	if (range == -1)
	    range = 16;
	return range;
    }

    public boolean isEnabled() {
	return enabled;
    }
    
    public void setEnabled(boolean enabled){
	this.enabled = enabled;
    }

    public boolean isClimbing() {
	return climbing;
    }

    public void setClimbing(boolean climbing) {
	this.climbing = climbing;
    }
    
    public int getSkipBy(){
	return skipAmount;
    }
    
    public void setSkipBy(int by){
	// Negative skip amounts are stored as 0.
	if (by < 0)
	    by = 0;
	skipAmount = by;
    }
    
    public boolean isFillIn (){
	return fillin;
    }
    
    public void setFillIn(boolean fillin){
	this.fillin = fillin;
    }
}
