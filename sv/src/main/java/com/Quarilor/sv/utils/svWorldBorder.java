/*
 * Draws the WorldBorder plugin's border for a player's world, if the WorldBorder option is on in
 * this plugin's config. The border is fetched on the calling thread, and an asynchronous task then
 * decides between round and square. A round border becomes an open cylinder and a square one an
 * open cuboid, both spanning 20 blocks around the player's height. Either is drawn only if the
 * player is within 32 blocks of it.
 */
package com.Quarilor.sv.utils;

import com.Quarilor.sv.AreaShapes.CuboidArea;
import com.Quarilor.sv.AreaShapes.CylindricalArea;
import com.Quarilor.sv.AreaShapes.svUpdateType;
import com.Quarilor.sv.AreaShapes.svVisualCuboid;
import com.Quarilor.sv.AreaShapes.svVisualCylinder;
import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.CuboidSide;
import com.Quarilor.sv.Sv;
import com.wimbli.WorldBorder.BorderData;
import com.wimbli.WorldBorder.WorldBorder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class svWorldBorder {

	/**
	 * Caches the plugin-wide round-border setting after the first call; later changes to that
	 * setting are not picked up.
	 */
	static Boolean worldShape = null;

	public static void showBounds(Player p) {

		// The config flag gates everything, including the first read of round-border.
		if (!Sv.getInstance().getConfigManager().WorldBorder)
			return;

		if (worldShape == null) {
			worldShape = (boolean) WorldBorder.plugin.getConfig().get("round-border");
		}

		BorderData border = WorldBorder.plugin.getWorldBorder(p.getWorld().getName());

		if (border == null) {
			return;
		}

		Bukkit.getScheduler().runTaskAsynchronously(Sv.getInstance(), new Runnable() {
			@Override
			public void run() {
				// A border's own shape wins, and the cached global setting applies only when the
				// border has none.
				Boolean shape = border.getShape() == null ? worldShape : border.getShape();
				if (shape) {
					Location centerLoc = new Location(p.getLocation().getWorld(), border.getX(), p.getLocation().getY(),
							border.getZ());

					double distX = centerLoc.distance(p.getLocation());

					// Nearness is judged against the border's radius in the player's direction
					// from the centre, so an oval is drawn near any part of it.
					double angle = Math.atan2(p.getLocation().getZ() - border.getZ(), p.getLocation().getX() - border.getX());
					// With both radii 100, a player 90 blocks from the centre gets dist 10 and
					// sees the wall, while one 50 blocks out gets 50 and sees nothing.
					double dist = Math.abs(1 / Math.hypot(Math.cos(angle) / border.getRadiusX(), Math.sin(angle) / border.getRadiusZ()) - distX);

					if (dist > 32) {
						return;
					}

					// The cylinder's lower end is its centre less half its height plus one, so
					// centre y-1 and height 20 span y-10 to y+10, as the square walls do.
					Location loc = new Location(p.getLocation().getWorld(), border.getX(),
							p.getLocation().getBlockY() - 1, border.getZ());
					CylindricalArea cylinder = new CylindricalArea(loc, 20,
							border.getRadiusZ() * 2 + 1,
							border.getRadiusX() * 2 + 1);
					cylinder.setShowBottom(false);
					cylinder.setShowTop(false);
					svVisualCylinder svC = new svVisualCylinder(p, cylinder, AreaType.WORLDBORDER);
					// Only move4blocks is registered here, unlike the ChunkyBorder visuals, which
					// register two update types.
					svC.addUpdateType(svUpdateType.move4blocks);
					svC.startRender();

				} else {

					// Each of these four values is the absolute block distance along one axis from
					// the player to one edge line.
					double distXMin = border.getX() - border.getRadiusX() - p.getLocation().getBlockX();
					if (distXMin < 0)
						distXMin = -distXMin;

					double distXMax = border.getX() + border.getRadiusX() - p.getLocation().getBlockX();
					if (distXMax < 0)
						distXMax = -distXMax;

					double distZMin = border.getZ() - border.getRadiusZ() - p.getLocation().getBlockZ();
					if (distZMin < 0)
						distZMin = -distZMin;

					double distZMax = border.getZ() + border.getRadiusZ() - p.getLocation().getBlockZ();
					if (distZMax < 0)
						distZMax = -distZMax;

					if (distXMin > 32 && distXMax > 32 && distZMin > 32 && distZMax > 32) {
						return;
					}

					Location loc = new Location(p.getLocation().getWorld(), border.getX() - border.getRadiusX(),
							p.getLocation().getBlockY() - 10, border.getZ() - border.getRadiusZ());
					// The far corner is one block past the radius: centre 0 and radius 10 span x
					// from -10 to 11.
					Location tloc = new Location(p.getLocation().getWorld(), border.getX() + border.getRadiusX() + 1,
							p.getLocation().getBlockY() + 10, border.getZ() + border.getRadiusZ() + 1);

					svVisualCuboid svCu = new svVisualCuboid(p, new CuboidArea(loc, tloc), AreaType.WORLDBORDER);
					svCu.addHiddenSide(CuboidSide.Bottom);
					svCu.addHiddenSide(CuboidSide.Top);
					svCu.addUpdateType(svUpdateType.move4blocks);
					svCu.calculateLocations();
					svCu.startRender();
				}
			}
		});

	}
}
