/*
 * Turns two locations into a dotted particle line and then highlights the block at its far end.
 * drawLine samples the segment through getLineLocations, which first clips it to a 32-block square
 * around the first point with shortenVectors and then resamples it with remakePlotLineInRange.
 * drawShed plays the points, five per tick, from a list that it empties as it goes. When the list
 * runs out, markBlockShed keeps outlining the last point's block for five seconds through
 * markBlock.
 */
package com.Quarilor.sv.utils;

import com.Quarilor.sv.AreaShapes.svVector;
import com.Quarilor.sv.AreaShapes.svVectors;
import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.svEffectType;
import com.Quarilor.sv.Containers.svSelection;
import com.Quarilor.sv.Sv;

import java.util.ArrayList;
import java.util.List;

import net.Quarilor.CMILib.Effects.CMIEffect;
import net.Quarilor.CMILib.Effects.CMIEffectManager;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ParticleManager {

	/**
	 * Used only as the owner of the scheduled tasks.
	 */
	private Sv plugin;

	public ParticleManager(Sv plugin) {
		this.plugin = plugin;
	}

	/**
	 * The particle and colour come from the player's selection for the given area type, and are
	 * read again on every tick of the drawing task.
	 */
	public void drawLine(Player player, AreaType type, Location point1, Location point2, boolean center) {
		ArrayList<Location> primaryLocations = getLineLocations(point1, point2, center);
		drawShed(primaryLocations, Sv.getInstance().getSvPlayer(player).getSelection(type));
	}

	private static ArrayList<Location> getLineLocations(Location p1, Location p2, boolean isCenter) {
		svVector p1V = svVector.at(p1);
		svVector p2V = svVector.at(p2);
		// Snapping to block centres makes block X 5 and X 9 become 5.5 and 9.5, so the line runs
		// centre to centre.
		if (isCenter) {
			p1V = svVector
					.at(p1.getBlockX() + 0.5D, p1.getBlockY() + 0.5D, p1.getBlockZ() + 0.5D);
			p2V = svVector
					.at(p2.getBlockX() + 0.5D, p2.getBlockY() + 0.5D, p2.getBlockZ() + 0.5D);
		}
		// Clips the segment to 32 blocks around p1 at 0.5-block steps; a null endpoint means no
		// part lies in that window, so nothing is drawn.
		svVectors p = shortenVectors(0.5D, 32, p1V, p2V, p1);
		ArrayList<Location> primaryLocations = new ArrayList<>();
		if ((p.getp1() == null) || (p.getp2() == null)) {
			return primaryLocations;
		}
		p1V = p.getp1();
		p2V = p.getp2();
		// Resampled at 0.3-block spacing, with points out of range dropped.
		List<svVector> LocationsXZ = remakePlotLineInRange(0.3D, 32, p1V, p2V, p1);
		for (svVector v : LocationsXZ) {
			primaryLocations.add(new Location(p1.getWorld(), v.getX(), v.getY(), v.getZ()));
		}
		return primaryLocations;
	}

	/**
	 * Runs every tick from now on and removes points from the front of the shared list, so the
	 * list is consumed while it is drawn.
	 */
	private void drawShed(final ArrayList<Location> primaryLocations, final svSelection selection) {
		new BukkitRunnable() {
			public void run() {
				CMIEffectManager.CMIParticle particle = selection.getSvEffect(svEffectType.Effect1).getEffect();
				com.Quarilor.sv.Containers.svColor color = selection.getSvEffect(svEffectType.Effect1).getColor();

				CMIEffect effect = new CMIEffect(particle);
				// Colour is applied only to particles that accept one.
				if (color != null && particle.isColored())
					effect.setColor(Color.fromRGB(color.getRed(), color.getGreen(), color.getBlue()));
				if (primaryLocations.isEmpty()) {
					cancel();
					return;
				}
				// Viewers are chosen once per tick, by distance from the first remaining point.
				List<Player> toSend = Sv.getInstance().getUtilManager().getPlayersInRange(primaryLocations.get(0),
						32);
				// Up to five points per tick, so 23 points take five ticks (5+5+5+5+3).
				for (int i = 0; i < 5; i++) {
					if (primaryLocations.isEmpty()) {
						cancel();
						return;
					}

					Location loc = primaryLocations.remove(0);

					for (Player p : toSend) {
						Sv.getInstance().getNMS().playEffect(p, loc, effect);
					}
					// The block under the final point gets the lingering highlight for 5000 ms
					// from now.
					if (primaryLocations.isEmpty()) {
						markBlockShed(loc.getBlock(), selection, System.currentTimeMillis() + 5000);
						cancel();
						return;
					}
				}
			}
		}.runTaskTimer(plugin, 0l, 1l);
	}

	/**
	 * Redraws the highlight every 10 ticks. Once until has passed, the task ends without
	 * drawing.
	 */
	private void markBlockShed(Block block, final svSelection selection, final Long until) {
		new BukkitRunnable() {
			public void run() {
				if (until < System.currentTimeMillis()) {
					cancel();
					return;
				}
				markBlock(block, selection);
			}
		}.runTaskTimer(plugin, 0l, 10l);
	}

	/**
	 * Skips null and air blocks; otherwise plays Effect2 once on each of the 8 corners and 6 face
	 * centres of the block's unit cube, repeated five times for every player within 32 blocks.
	 */
	private void markBlock(Block block, svSelection selection) {
		if ((block == null) || (block.getType() == Material.AIR)) {
			return;
		}
		CMIEffectManager.CMIParticle particle = selection.getSvEffect(svEffectType.Effect2).getEffect();
		com.Quarilor.sv.Containers.svColor color = selection.getSvEffect(svEffectType.Effect2).getColor();

		CMIEffect effect = new CMIEffect(particle);
		if (color != null && particle.isColored())
			effect.setColor(Color.fromRGB(color.getRed(), color.getGreen(), color.getBlue()));

		Location loc = block.getLocation();
		List<Player> toSend = Sv.getInstance().getUtilManager().getPlayersInRange(loc, 32);
		for (int i = 0; i < 5; i++) {
			for (Player p : toSend) {
				Sv.getInstance().getNMS().playEffect(p, loc, effect);
				// The block location is its minimum corner, so offsets of 0 or 1 on each axis
				// reach the other corners.
				Sv.getInstance().getNMS().playEffect(p, loc.clone().add(1, 0, 0), effect);
				Sv.getInstance().getNMS().playEffect(p, loc.clone().add(0, 1, 0), effect);
				Sv.getInstance().getNMS().playEffect(p, loc.clone().add(0, 0, 1), effect);
				Sv.getInstance().getNMS().playEffect(p, loc.clone().add(1, 1, 0), effect);
				Sv.getInstance().getNMS().playEffect(p, loc.clone().add(1, 0, 1), effect);
				Sv.getInstance().getNMS().playEffect(p, loc.clone().add(0, 1, 1), effect);
				Sv.getInstance().getNMS().playEffect(p, loc.clone().add(1, 1, 1), effect);

				Sv.getInstance().getNMS().playEffect(p, loc.clone().add(0.5D, 0.5D, 0), effect);
				Sv.getInstance().getNMS().playEffect(p, loc.clone().add(0.5D, 0, 0.5D), effect);
				Sv.getInstance().getNMS().playEffect(p, loc.clone().add(0, 0.5D, 0.5D), effect);

				Sv.getInstance().getNMS().playEffect(p, loc.clone().add(1, 0.5D, 0.5D), effect);
				Sv.getInstance().getNMS().playEffect(p, loc.clone().add(0.5D, 0.5D, 1), effect);
				Sv.getInstance().getNMS().playEffect(p, loc.clone().add(0.5D, 1, 0.5D), effect);
			}
		}
	}

	/**
	 * Steps from p0 to p1 and keeps the samples that lie within range of loc on every axis.
	 */
	private static List<svVector> remakePlotLineInRange(Double speration, int range, svVector p0, svVector p1,
			Location loc) {
		List<svVector> positions = new ArrayList<>();
		// A 3-block segment at 0.3 spacing gives 11 samples spaced 0.3 apart; Math.max avoids
		// dividing by zero when only one sample fits.
		int listSize = (int) (p0.distance(p1) / speration) + 1;
		double distance = p0.distance(p1) / Math.max(listSize - 1, 1);
		svVector iterateBy = p1.subtract(p0).normalize().multiply(distance);
		int skipped = 1;
		for (int _c = 0; _c < listSize; _c++) {
			svVector current = p0.clone().add(iterateBy.clone().multiply(_c));

			// Samples more than range blocks above or below loc are dropped without changing the
			// stride.
			double y = current.getY() - loc.getY();
			if (y < 0.0D) {
				y = -y;
			}
			if (y > range) {
				continue;
			}
			if (!inRange(loc, new Location(loc.getWorld(), current.getX(), current.getY(), current.getZ()), range)) {
				// Out-of-range samples lengthen the jump: the index advances by 3, then 4, and so
				// on up to 16 per step. The next sample in range resets it to 1.
				if (skipped < 15) {
					skipped++;
				}
				_c += skipped;
			} else {
				skipped = 1;
				positions.add(current);
			}
		}
		return positions;
	}

	/**
	 * Compares block coordinates per axis, inclusive, so a block 32 away on one axis is still in
	 * range for Range 32.
	 */
	private static boolean inRange(Location LocCenter, Location cube, Integer Range) {
		double x = cube.getBlockX() - LocCenter.getBlockX();
		if (x < 0.0D) {
			x = -x;
		}
		double z = cube.getBlockZ() - LocCenter.getBlockZ();
		if (z < 0.0D) {
			z = -z;
		}
		double y = cube.getBlockY() - LocCenter.getBlockY();
		if (y < 0.0D) {
			y = -y;
		}
		if ((x > Range) || (y > Range) || (z > Range)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the part of the segment p0 to p1 that lies strictly inside the square of range
	 * blocks around loc's block in X and Z; Y is ignored.
	 */
	private static svVectors shortenVectors(Double speration, Integer range, svVector p0, svVector p1, Location loc) {
		int listSize = (int) (p0.distance(p1) / speration) + 1;
		double distance = p0.distance(p1) / Math.max(listSize - 1, 1);
		svVector iterateBy = p1.clone().subtract(p0).normalize().multiply(distance);
		boolean gotPoint = false;
		boolean gotPoint2 = false;
		svVectors vctrs = new svVectors();
		vctrs.setp1(p0);
		vctrs.setp2(p1);
		for (int _c = 0; _c < listSize; _c++) {
			svVector current = p0.clone().add(iterateBy.clone().multiply(_c));
			// Marks that the start itself lies inside the square.
			if ((_c == 0) &&
					(current.getX() < loc.getBlockX() + range) && (current.getZ() < loc.getBlockZ() + range) &&
					(current.getX() > loc.getBlockX() - range) && (current.getZ() > loc.getBlockZ() - range)) {
				gotPoint = true;
			}
			// A final sample inside the square confirms the segment ends in the window.
			if ((_c + 1 >= listSize) && (!gotPoint2) &&
					(current.getX() < loc.getBlockX() + range) && (current.getZ() < loc.getBlockZ() + range) &&
					(current.getX() > loc.getBlockX() - range) && (current.getZ() > loc.getBlockZ() - range)) {
				gotPoint2 = true;
			}
			// If the start was outside, the first inside sample becomes the new start and the
			// original end is kept.
			if ((!gotPoint) &&
					(current.getX() < loc.getBlockX() + range) && (current.getZ() < loc.getBlockZ() + range) &&
					(current.getX() > loc.getBlockX() - range) && (current.getZ() > loc.getBlockZ() - range)) {
				vctrs.setp1(current);
				gotPoint2 = true;
				break;
			}
			// If the start was inside, the first sample that leaves the square becomes the new
			// end.
			if (gotPoint &&
					((current.getX() > loc.getBlockX() + range) || (current.getZ() > loc.getBlockZ() + range) ||
					(current.getX() < loc.getBlockX() - range) || (current.getZ() < loc.getBlockZ() - range))) {
				vctrs.setp2(current);
				gotPoint2 = true;
				break;
			}
		}
		// A null p1 tells the caller that no sample fell inside.
		if (!gotPoint2) {
			vctrs.setp1(null);
		}
		return vctrs;
	}
}
