/*
 * Fills the same spawner-setting and particle roles as the other adapters, but with fixed setting
 * values and packets named after an effect. getProperties returns constants and never reads the
 * block. The three convenience playEffect overloads build a CMIEffect and pass it to the CMIEffect
 * overload, which sends coloured particles through the player's spawnParticle and all others as a
 * packet on the player's connection.
 */
package com.Quarilor.sv.NBT;

import com.Quarilor.sv.Containers.spawnerSettings;

import java.awt.Color;

import net.Quarilor.CMILib.Effects.CMIEffect;
import net.Quarilor.CMILib.Effects.CMIEffectManager.CMIParticle;
import net.minecraft.server.v1_7_R4.PacketPlayOutWorldParticles;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class v1_7_R4 implements NMS {

    /**
     * Location is ignored: RequiredPlayerRange gives 16, SpawnRange gives 4, and every other
     * setting gives 0.
     */
    @Override
    public int getProperties(spawnerSettings setting, Location location) {
        switch (setting) {
        case RequiredPlayerRange:
            return 16;
        case SpawnRange:
            return 4;
        default:
            return 0;
        }
    }

    /**
     * fromBGR takes blue first, so each AWT channel stays in place; the same effect, amount 0 and
     * speed 1, is sent twice.
     */
    @Override
    public void playEffect(Player player, Location location, Effect effect, Color color) {
        CMIParticle particle = CMIParticle.getCMIParticle(effect.name());
        CMIEffect eff = new CMIEffect(particle);
        eff.setAmount(0);
        eff.setSpeed(1F);
        eff.setColor(org.bukkit.Color.fromBGR(color.getBlue(), color.getGreen(), color.getRed()));
        playEffect(player, location, eff);
        playEffect(player, location, eff);
    }

    @Override
    public void playEffect(Player player, Location location, Effect effect, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
        CMIParticle particle = CMIParticle.getCMIParticle(effect.name());
        CMIEffect eff = new CMIEffect(particle);
        eff.setAmount(amount);
        eff.setOffset(new Vector(offsetX, offsetY, offsetZ));
        eff.setSpeed(speed);
        playEffect(player, location, eff);
    }

    @Override
    public void playEffect(Player player, Location location, CMIParticle effect, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
        CMIEffect eff = new CMIEffect(effect);
        eff.setAmount(amount);
        eff.setOffset(new Vector(offsetX, offsetY, offsetZ));
        eff.setSpeed(speed);
        playEffect(player, location, eff);
    }

    /**
     * Guards return silently; the connection is checked before the effect is resolved, and the
     * player must be a CraftPlayer for the cast.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void playEffect(Player player, Location location, CMIEffect eff) {
        if (location == null || eff == null || location.getWorld() == null)
            return;

        CraftPlayer cp = (CraftPlayer) player;
        if (cp.getHandle().playerConnection == null)
            return;

        // The packet below is named by this Effect's constant name, so a particle with no Effect
        // sends nothing.
        Effect fx = eff.getParticle().getEffect();

        if (fx == null)
            return;

        // Colored particles go to this player alone, with count 0 and each channel scaled to 0–1, e.g.
        // 255 gives 1.0 and 128 about 0.502. No packet is built for them.
        if (eff.getParticle().isColored()) {
            player.spawnParticle(eff.getParticle().getParticle(), (float) location.getX(), (float) location.getY(), (float) location.getZ(), 0, eff
                    .getColor().getRed() / 255f, eff.getColor().getGreen() / 255f, eff.getColor().getBlue() / 255f, 1.0);
            return;
        }

        // Offset, speed and amount come from the effect, with position and offset narrowed from
        // double to float; only this player receives the packet.
        PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(fx.name(), (float) location.getX(), (float) location.getY(), (float) location.getZ(), (float) eff
                .getOffset().getX(), (float) eff.getOffset().getY(), (float) eff.getOffset().getZ(), eff.getSpeed(), eff.getAmount());

        cp.getHandle().playerConnection.sendPacket(packet);
    }

}
