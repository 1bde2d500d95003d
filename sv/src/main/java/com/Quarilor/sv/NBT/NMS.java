/*
 * Covers the server-version-specific work for one server build: reading a numeric spawner property
 * stored at a block location, and showing particle effects to one player from a Bukkit Effect with
 * offsets or a color, from a CMI particle, or from a ready CMIEffect.
 */
package com.Quarilor.sv.NBT;

import com.Quarilor.sv.Containers.spawnerSettings;

import java.awt.Color;

import net.Quarilor.CMILib.Effects.CMIEffect;
import net.Quarilor.CMILib.Effects.CMIEffectManager;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface NMS {
    public int getProperties(spawnerSettings property, Location loc);
    
    public void playEffect(Player player, Location loc, Effect effect, float offsetX, float offsetY, float offsetZ, float speed, int amount);
    public void playEffect(Player player, Location loc, Effect effect, Color color);
    public void playEffect(Player player, Location loc, CMIEffectManager.CMIParticle particle, float offsetX, float offsetY, float offsetZ, float speed, int amount);
    public void playEffect(Player player, Location loc, CMIEffect effect);
}
