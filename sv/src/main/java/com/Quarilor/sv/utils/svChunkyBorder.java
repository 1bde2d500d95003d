/*
 * Draws a ChunkyBorder world border around a player when that plugin is installed. The plugin
 * handle is looked up once when the class loads, and showBounds reads the border for the player's
 * world. It then hands the work to an asynchronous task that picks a visual by shape name: a
 * cylinder for ellipse and circle, a cuboid for square and rectangle, and a polygon for pentagon,
 * star and diamond. Each visual spans about 20 blocks around the player's height, has no top or
 * bottom, and starts rendering at once.
 */
package com.Quarilor.sv.utils;

import com.Quarilor.sv.AreaShapes.CuboidArea;
import com.Quarilor.sv.AreaShapes.CylindricalArea;
import com.Quarilor.sv.AreaShapes.PolygonArea;
import com.Quarilor.sv.AreaShapes.svBlockVector;
import com.Quarilor.sv.AreaShapes.svUpdateType;
import com.Quarilor.sv.AreaShapes.svVisualCuboid;
import com.Quarilor.sv.AreaShapes.svVisualCylinder;
import com.Quarilor.sv.AreaShapes.svVisualPolygon;
import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.CuboidSide;
import com.Quarilor.sv.Sv;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.popcraft.chunky.shape.AbstractEllipse;
import org.popcraft.chunky.shape.AbstractPolygon;
import org.popcraft.chunky.shape.Shape;
import org.popcraft.chunkyborder.BorderData;
import org.popcraft.chunkyborder.ChunkyBorder;

public class svChunkyBorder {
	/**
	 * Set only by the static initializer; while it stays null, showBounds returns without doing
	 * anything.
	 */
	static ChunkyBorder chunky;

	static {
		// Runs once when the class loads; any error from the lookup or the cast is printed and
		// leaves chunky null.
		Plugin chunkyPlugin = Bukkit.getServer().getPluginManager().getPlugin("ChunkyBorder");
		try {
			if (chunkyPlugin != null) {
				chunky = (ChunkyBorder) chunkyPlugin;
				Bukkit.getConsoleSender().sendMessage(
						ChatColor.DARK_AQUA + "[SV]" + ChatColor.GOLD + " ChunkyBorder plugin was found!");
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public static void showBounds(Player p) {

		if (chunky == null) {
			return;
		}

		// Borders are keyed by world name, so a world with no ChunkyBorder border draws nothing.
		BorderData border = chunky.getBorders().get(p.getWorld().getName());

		if (border == null) {
			return;
		}

		// The work runs on a scheduler thread, so showBounds returns at once; the border is fixed
		// at call time but its shape is read inside the task.
		Bukkit.getScheduler().runTaskAsynchronously(Sv.getInstance(), new Runnable() {
			@Override
			public void run() {

				try {

					Shape borderShape = border.getBorder();

					// A border with no shape name ends the task; names outside the cases below
					// fall to default and draw nothing.
					if (border.getShape() == null)
						return;

					switch (border.getShape()) {
						case "ellipse":
						case "circle":

							AbstractEllipse shape = (AbstractEllipse) borderShape;

							double tempDistX = shape.getRadii()[0];
							double tempDistZ = shape.getRadii()[1];
							// Both become the border's radius in the player's direction from the
							// centre, so a point between the axes is judged by it.
							double angle = Math.atan2(p.getLocation().getZ() - shape.getCenter()[1], p.getLocation().getX() - shape.getCenter()[0]);
							// With radii 100 along x and 50 along z, a player due east (angle 0)
							// gets 1/hypot(1/100, 0) = 100, and one due south (angle 90°) gets 50.
							tempDistX = tempDistZ = 1 / Math.hypot(Math.cos(angle) / tempDistX, Math.sin(angle) / tempDistZ);

							Location centerLoc = new Location(p.getLocation().getWorld(), shape.getCenter()[0],
									p.getLocation().getY(), shape.getCenter()[1]);

							// Both offsets use the same straight-line distance to the centre,
							// measured against that radius.
							double distX = centerLoc.distance(p.getLocation());

							distX = tempDistX - distX;
							if (distX < 0)
								distX = -distX;

							double distZ = centerLoc.distance(p.getLocation());
							distZ = tempDistZ - distZ;
							if (distZ < 0)
								distZ = -distZ;

							// Skips drawing when the player is more than 32 blocks from the
							// border along that direction.
							if (distX > 32 && distZ > 32) {
								// Breaking out of the switch ends the task with nothing drawn.
								break;
							}

							// Centre y-1 and height 20 span y-10 to y+10, as the square walls do.
							Location loc = new Location(p.getLocation().getWorld(), border.getCenterX(),
									p.getLocation().getBlockY() - 1, border.getCenterZ());
							// The z diameter is passed before the x one: radii 100 on x and 50 on
							// z give 101, then 201.
							CylindricalArea cylinder = new CylindricalArea(loc, 20,
									shape.getRadii()[1] * 2 + 1,
									shape.getRadii()[0] * 2 + 1);
							cylinder.setShowBottom(false);
							cylinder.setShowTop(false);
							svVisualCylinder svC = new svVisualCylinder(p, cylinder, AreaType.CHUNKYBORDER);
							svC.addUpdateType(svUpdateType.move8blocks);
							svC.addUpdateType(svUpdateType.levelChange8);
							svC.startRender();
							break;
						case "square":
						case "rectangle":

							// Each value is the player's block distance along one axis to one edge
							// line: centre 0, radius 100 and block x 90 give distXMin 190 and
							// distXMax 10.
							double distXMin = Math
									.abs(border.getCenterX() - border.getRadiusX() - p.getLocation().getBlockX());
							double distXMax = Math
									.abs(border.getCenterX() + border.getRadiusX() - p.getLocation().getBlockX());

							double distZMin = Math
									.abs(border.getCenterZ() - border.getRadiusZ() - p.getLocation().getBlockZ());
							double distZMax = Math
									.abs(border.getCenterZ() + border.getRadiusZ() - p.getLocation().getBlockZ());

							// Being within 32 of any one line is enough to draw, whatever the
							// player's position on the other axis.
							if (distXMin > 32 && distXMax > 32 && distZMin > 32 && distZMax > 32) {
								return;
							}

							loc = new Location(p.getLocation().getWorld(), border.getCenterX() - border.getRadiusX(),
									p.getLocation().getBlockY() - 10, border.getCenterZ() - border.getRadiusZ());
							Location tloc = new Location(p.getLocation().getWorld(),
									border.getCenterX() + border.getRadiusX(), p.getLocation().getBlockY() + 10,
									border.getCenterZ() + border.getRadiusZ());

							svVisualCuboid svCu = new svVisualCuboid(p, new CuboidArea(loc, tloc), AreaType.CHUNKYBORDER);
							svCu.addHiddenSide(CuboidSide.Bottom);
							svCu.addHiddenSide(CuboidSide.Top);
							svCu.addUpdateType(svUpdateType.move8blocks);
							svCu.addUpdateType(svUpdateType.levelChange8);
							// The cuboid's locations are computed before rendering starts; the
							// cylinder and polygon paths make no such call.
							svCu.calculateLocations();
							svCu.startRender();
							break;
						case "pentagon":
						case "star":
						case "diamond":
							AbstractPolygon poly = (AbstractPolygon) borderShape;

							List<svBlockVector> vectors = new ArrayList<>();
							// X and z points are paired by index, with the count taken from
							// pointsX.
							for (int i = 0; i < poly.pointsX().length; i++) {
								svBlockVector v = svBlockVector.at(poly.pointsX()[i], poly.pointsZ()[i]);
								vectors.add(v);
							}

							// Polygons get no distance check, so they are drawn wherever the
							// player stands in that world.
							PolygonArea polyo = new PolygonArea(p.getLocation().getWorld().getName(), vectors);
							polyo.setMinY(p.getLocation().getBlockY() - 10);
							polyo.setMaxY(p.getLocation().getBlockY() + 10);

							svVisualPolygon svP = new svVisualPolygon(p, polyo, AreaType.CHUNKYBORDER);

							svP.addUpdateType(svUpdateType.move8blocks);
							svP.addUpdateType(svUpdateType.levelChange8);
							svP.startRender();

							break;
						default:
							break;
					}

				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		});

	}
}
