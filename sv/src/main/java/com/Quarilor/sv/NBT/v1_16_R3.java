/*
 * Reads spawner settings from a block's NBT data and sends particle packets to one player.
 * getProperties takes the NBTTagCompound of the tile entity at a location and gives it to
 * getValue, which falls back to the setting's own value. The three convenience playEffect
 * overloads build a CMIEffect and forward it to the CMIEffect overload, which alone checks inputs,
 * chooses particle data and writes the packet to the player's connection.
 */
package com.Quarilor.sv.NBT;

import com.Quarilor.sv.Containers.spawnerSettings;

import java.awt.Color;

import net.Quarilor.CMILib.Effects.CMIEffect;
import net.Quarilor.CMILib.Effects.CMIEffectManager.CMIParticle;
import net.minecraft.server.v1_16_R3.BlockPosition;
import net.minecraft.server.v1_16_R3.NBTTagCompound;
import net.minecraft.server.v1_16_R3.PacketPlayOutWorldParticles;
import net.minecraft.server.v1_16_R3.TileEntity;
import net.minecraft.server.v1_16_R3.World;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.craftbukkit.v1_16_R3.CraftParticle;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class v1_16_R3 implements NMS {

    /**
     * Block coordinates are floored, so x -0.5 reads the tile entity at x -1; the block must hold
     * a tile entity, because its tag is read at once.
     */
    @Override
    public int getProperties(spawnerSettings setting, Location location) {
        World nmsWorld = ((CraftWorld) location.getWorld()).getHandle();
        TileEntity tileEntity = nmsWorld.getTileEntity(new BlockPosition(location.getBlockX(), location.getBlockY(), location.getBlockZ()));
        NBTTagCompound tag = tileEntity.b();
        return getValue(tag, setting);
    }

    /**
     * Looks up the enum constant name and widens a stored short to int, e.g. SpawnRange 8 gives 8;
     * without that key the setting's getValue() is returned.
     */
    private static int getValue(NBTTagCompound tag, spawnerSettings option) {
        return tag.hasKey(option.name()) ? tag.getShort(option.name()) : option.getValue();
    }

    /**
     * fromBGR takes blue first, so each AWT channel stays in place: green 128 alone becomes
     * fromBGR(0, 128, 0), still green 128. The same effect, amount 0 and speed 1, is sent twice.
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

    /**
     * Maps the Bukkit effect to a particle by its constant name, then sets the given offset, speed
     * and amount.
     */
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
     * All guards return silently, so a missing location, world, effect, particle or connection
     * sends nothing; the player must be a CraftPlayer for the cast.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void playEffect(Player player, Location location, CMIEffect eff) {
        if (location == null || eff == null || location.getWorld() == null)
            return;

        CMIParticle particle = eff.getParticle();

        if (particle == null)
            return;

        if (!particle.isParticle()) {
            return;
        }

        Particle fx = particle.getParticle();

        if (fx == null)
            return;

        Particle.DustOptions dus = null;
        // Only REDSTONE gets dust data from the effect's colour and size; all other particles pass
        // null data to toNMS.
        if (fx.equals(Particle.REDSTONE)) {
            dus = new Particle.DustOptions(eff.getColor(), eff.getSize());
        }

        PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(CraftParticle.toNMS(fx, dus),
                true,
                (float) location.getX(),
                (float) location.getY(),
                (float) location.getZ(),
                (float) eff.getOffset().getX(),
                (float) eff.getOffset().getY(),
                (float) eff.getOffset().getZ(),
                eff.getSpeed(),
                eff.getAmount());

        CraftPlayer cp = (CraftPlayer) player;
        if (cp.getHandle().playerConnection == null)
            return;

        // Nothing reaches a player who is in a different world from the location.
        if (!location.getWorld().equals(cp.getWorld())) {
            return;
        }

        cp.getHandle().playerConnection.sendPacket(packet);
    }

}
