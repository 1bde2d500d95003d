/*
 * Implements a command that draws WorldGuard region outlines for a player. perform reads an
 * optional region name and checks that WorldGuard is present and that this area type is enabled
 * for the player. It then gathers shapes either from getRegions, which scans the space around the
 * player, or from getRegion, which picks one region by name or by lowest priority at the player's
 * spot. Each region becomes a CuboidArea or a PolygonArea, and the two groups go to separate
 * cuboid and polygon renderers. Both lookups branch on getWepVersion(): from 7 up they call
 * WorldGuard directly, and below 7 they reach the region manager by reflection.
 */
package com.Quarilor.sv.commands.list;

import com.Quarilor.sv.AreaShapes.CuboidArea;
import com.Quarilor.sv.AreaShapes.PolygonArea;
import com.Quarilor.sv.AreaShapes.ShapeInterface;
import com.Quarilor.sv.AreaShapes.svBlockVector;
import com.Quarilor.sv.AreaShapes.svUpdateType;
import com.Quarilor.sv.AreaShapes.svVisualCuboid;
import com.Quarilor.sv.AreaShapes.svVisualPolygon;
import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Sv;
import com.Quarilor.sv.commands.CAnnotation;
import com.Quarilor.sv.commands.Cmd;
import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.BlockVector2D;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.math.BlockVector2;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class wg implements Cmd {

    /**
     * Half-width in blocks of the cube that getRegions samples around the location; the loops run
     * from -range up to range-1.
     */
    int range = 32;

    /**
     * Returns true in every case, whether shapes were shown, a message was sent or a check stopped
     * it. The region name, if given, is the first argument; any later arguments are ignored here.
     */
    @Override
    @CAnnotation(info = "&eShows WorldGuard regions", args = "(regionName)", tab = {}, regVar = { 0, 1 }, consoleVar = 666, others = false)
    public Boolean perform(Sv plugin, CommandSender sender, String[] vars) {

	Player player = (Player) sender;

	String name = null;
	if (vars.length > 0) {
	    name = vars[0];
	}

	if (!plugin.isWGpresent()) {
	    sender.sendMessage(ChatColor.RED + "WorldGuard is not installed");
	    return true;
	}

	if (!plugin.getSelectionManager().checkIfThisIsEnabled(player, AreaType.WORLDGUARD)) {
	    return true;
	}

	Set<ShapeInterface> shapes = new HashSet<>();
	// Only the unnamed case on version 7 or later scans nearby regions and may show several. A
	// name, or an older version, yields at most one shape from getRegion, which without a name
	// picks the lowest-priority region at the player's position.
	if (name == null && Sv.getInstance().getWepVersion() >= 7) {
	    shapes = getRegions(player.getLocation());
	} else {
	    ShapeInterface shape = getRegion(player.getLocation(), name);
	    if (shape != null) {
		shapes.add(shape);
	    }
	}

	if (shapes.isEmpty()) {
	    // The message key depends on whether a name was given; both keys get their default text in
	    // getExtra.
	    plugin.showCmdInfo(this, sender, name == null ? "notIn" : "notFound");
	    return true;
	}

	Set<CuboidArea> cuboids = new HashSet<>();
	Set<PolygonArea> polygons = new HashSet<>();

	// Shapes of any other type are dropped here.
	for (ShapeInterface shape : shapes) {
	    if (shape instanceof CuboidArea)
	    	cuboids.add((CuboidArea) shape);
	    else if (shape instanceof PolygonArea)
		polygons.add((PolygonArea) shape);
	}

	if (!cuboids.isEmpty()) {
	    svVisualCuboid cub = new svVisualCuboid(player, cuboids, AreaType.WORLDGUARD) {
		@Override
		public void onUpdateEvent(svUpdateType svUpdateType) {
		    switch (svUpdateType) {
		    case chunkChange:
			break;
		    default:
			break;
		    }
		}
	    };
	    cub.addUpdateType(svUpdateType.move4blocks);
	    cub.startRender();
	}

	if (!polygons.isEmpty()) {
	    svVisualPolygon poly = new svVisualPolygon(player, polygons, AreaType.WORLDGUARDPOLY);
	    poly.addUpdateType(svUpdateType.move4blocks);
	    poly.startRender();
	}

	return true;
    }

    @Override
    public void getExtra(ConfigReader cr) {
	// Registers the default text for the two message keys that perform passes to showCmdInfo.
	cr.get("notIn", "&eYou are not in WorldGuard region");
	cr.get("notFound", "&eCan't find WorldGuard region by this name");

    }

    /**
     * Collects a shape for each region found at sampled points around loc. On version 7 or later
     * each sample is a direct WorldGuard query. Below 7, the region manager and its
     * getApplicableRegions method are looked up by reflection once before the loop, and an empty
     * set is returned if that lookup fails.
     */
    public Set<ShapeInterface> getRegions(Location loc) {

	Set<ProtectedRegion> ls = new HashSet<>();
	Set<ShapeInterface> shapes = new HashSet<>();

	Method regionM = null;
	RegionManager regionManager = null;

	if (Sv.getInstance().getWepVersion() < 7) {
	    try {
		regionM = Sv.getInstance().getWG().getClass().getMethod("getRegionManager", World.class);
		regionManager = (RegionManager) regionM.invoke(Sv.getInstance().getWG(), loc.getWorld());
		regionM = regionManager.getClass().getMethod("getApplicableRegions", loc.getClass());
	    } catch (Throwable e) {
		e.printStackTrace();
	    }

	    if (regionM == null)
		return shapes;
	}

	// Sample every third block within range around the location
	for (int x = -range; x < range; x = x + 3) {
	    // With range 32 each axis takes 22 offsets, -32, -29 and so on up to 31, so up to 10,648
	    // points are queried. A region that lies wholly between sampled points is not found.
	    for (int y = -range; y < range; y = y + 3) {
		for (int z = -range; z < range; z = z + 3) {

		    // clone keeps the offset off the caller's loc, since Location.add changes the object
		    // it is called on.
		    Location lc = loc.clone().add(x, y, z);

		    if (Sv.getInstance().getWepVersion() >= 7) {
			ApplicableRegionSet regs = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery()
				.getApplicableRegions(BukkitAdapter.adapt(lc));
			for (ProtectedRegion ph : regs) {
			    // Skipping regions already in ls means each region is turned into a shape once,
			    // however many sample points fall inside it.
			    if (ls.contains(ph))
				continue;
			    ls.add(ph);

			    switch (ph.getType()) {
			    case CUBOID:

				BlockVector3 min = ph.getMinimumPoint();
				BlockVector3 max = ph.getMaximumPoint();

				Location min2 = new Location(loc.getWorld(), min.getBlockX(), min.getBlockY(),
					min.getBlockZ());
				// Each maximum coordinate gets +1 so the box covers the whole last block: a region
				// from x=0 to x=9 gives corners 0 and 10, ten blocks wide.
				Location max2 = new Location(loc.getWorld(), max.getBlockX() + 1, max.getBlockY() + 1,
					max.getBlockZ() + 1);

				shapes.add(new CuboidArea(min2, max2));
				break;
			    case POLYGON:

				List<svBlockVector> pointVects = new ArrayList<svBlockVector>();

				// Polygon points are 2D, X and Z. Height comes only from the minimum and maximum Y
				// set below, with the same +1 on the top.
				for (BlockVector2 point : ph.getPoints()) {
				    pointVects.add(svBlockVector.at(point.getX(), point.getZ()));
				}

				PolygonArea poly = new PolygonArea(loc.getWorld().getName(), pointVects);
				poly.setMinY(ph.getMinimumPoint().getBlockY());
				poly.setMaxY(ph.getMaximumPoint().getBlockY() + 1);
				shapes.add(poly);

			    default:
				break;
			    }

			}
		    } else {
			try {
			    if (regionM != null) {
				// invoke passes each sample location to the getApplicableRegions method found
				// before the loop.
				ApplicableRegionSet set = (ApplicableRegionSet) regionM.invoke(regionManager, lc);
				Iterator<ProtectedRegion> s = set.iterator();
				if (s == null)
				    continue;
				while (s.hasNext()) {
				    ProtectedRegion reg = s.next();

				    if (ls.contains(reg))
					continue;
				    ls.add(reg);
				}

				s = set.iterator();
			    } else
				return shapes;

			} catch (Throwable e) {
			    e.printStackTrace();
			}
		    }

		}
	    }
	}

	return shapes;
    }

    /**
     * Returns one shape or null. With a name it searches the region managers of the loaded worlds
     * in order and takes the first match. Without a name it takes the region with the lowest
     * priority among those covering loc. Global regions and failed lookups give null.
     */
    public ShapeInterface getRegion(Location loc, String regionName) {

	if (Sv.getInstance().getWepVersion() >= 7) {

	    ApplicableRegionSet regs = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery()
		    .getApplicableRegions(BukkitAdapter.adapt(loc));
	    Iterator<ProtectedRegion> it = regs.iterator();

	    ProtectedRegion region = null;

	    if (regionName != null) {
		for (World world : Bukkit.getWorlds()) {
		    com.sk89q.worldedit.world.World worldx = WorldGuard.getInstance().getPlatform().getMatcher()
			    .getWorldByName(world.getName());
		    if (worldx != null)
			region = WorldGuard.getInstance().getPlatform().getRegionContainer().get(worldx)
				.getRegion(regionName);
		    // Stops at the first world that holds a region with this name, so the same name in a
		    // later world is never reached.
		    if (region != null)
			break;
		}
	    }

	    if (region != null) {

		switch (region.getType()) {
		case CUBOID:

		    BlockVector3 min = region.getMinimumPoint();
		    BlockVector3 max = region.getMaximumPoint();

		    Location min2 = new Location(loc.getWorld(), min.getBlockX(), min.getBlockY(), min.getBlockZ());
		    Location max2 = new Location(loc.getWorld(), max.getBlockX() + 1, max.getBlockY() + 1, max.getBlockZ() + 1);

		    return new CuboidArea(min2, max2);

		case POLYGON:

		    List<svBlockVector> pointVects = new ArrayList<svBlockVector>();

		    for (BlockVector2 point : region.getPoints()) {
			pointVects.add(svBlockVector.at(point.getX(), point.getZ()));
		    }

		    PolygonArea poly = new PolygonArea(loc.getWorld().getName(), pointVects);
		    poly.setMinY(region.getMinimumPoint().getBlockY());
		    poly.setMaxY(region.getMaximumPoint().getBlockY() + 1);

		    return poly;

		case GLOBAL:
		default:
		    return null;
		}

	    }

	    // Reached only when no named region was found. With a name given, choosed stays null and
	    // the method returns null rather than falling back to the regions at loc.
	    region = null;
	    ProtectedRegion choosed = null;
	    if (regionName == null) {
		int priority = Integer.MAX_VALUE;
		while (it.hasNext()) {
		    region = it.next();
		    // Strict less-than keeps the first region seen among equal priorities: for priorities
		    // 5, 2, 2 the first region with priority 2 is chosen.
		    if (region.getPriority() < priority) {
			priority = region.getPriority();
			choosed = region;
		    }
		}
	    }

	    if (choosed == null)
		return null;

	    switch (choosed.getType()) {
	    case CUBOID:

		BlockVector3 min = choosed.getMinimumPoint();
		BlockVector3 max = choosed.getMaximumPoint();

		Location min2 = new Location(loc.getWorld(), min.getBlockX(), min.getBlockY(), min.getBlockZ());
		Location max2 = new Location(loc.getWorld(), max.getBlockX() + 1, max.getBlockY() + 1, max.getBlockZ() + 1);

		return new CuboidArea(min2, max2);

	    case POLYGON:

		List<svBlockVector> pointVects = new ArrayList<svBlockVector>();

		for (BlockVector2 point : choosed.getPoints()) {
		    pointVects.add(svBlockVector.at(point.getX(), point.getZ()));
		}

		PolygonArea poly = new PolygonArea(loc.getWorld().getName(), pointVects);
		poly.setMinY(choosed.getMinimumPoint().getBlockY());
		poly.setMaxY(choosed.getMaximumPoint().getBlockY() + 1);

		return poly;

	    case GLOBAL:
	    default:
		return null;
	    }

	} else {

	    Iterator<ProtectedRegion> it = null;
	    ProtectedRegion region = null;

	    try {
		// On older versions the region manager and its applicable-region set are obtained by
		// reflection. On failure the trace is printed and it stays null, which gives a null result
		// unless a name is given and found.
		RegionManager regionManager = (RegionManager) Sv.getInstance().getWG().getClass()
			.getMethod("getRegionManager", World.class).invoke(Sv.getInstance().getWG(), loc.getWorld());
		ApplicableRegionSet set = (ApplicableRegionSet) regionManager.getClass()
			.getMethod("getApplicableRegions", loc.getClass()).invoke(regionManager, loc);
		it = set.iterator();
	    } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException
		    | InvocationTargetException e) {
		e.printStackTrace();
	    }

	    if (it != null && regionName == null) {
		int priority = Integer.MAX_VALUE;
		while (it.hasNext()) {
		    ProtectedRegion reg = it.next();
		    if (reg.getPriority() < priority) {
			priority = reg.getPriority();
			region = reg;
		    }
		}
	    }

	    if (regionName != null) {
		for (World world : Bukkit.getWorlds()) {

		    try {
			// Each world's manager is fetched the same reflective way. A failure for one world is
			// printed and the loop moves on to the next.
			RegionManager regionManager = (RegionManager) Sv.getInstance().getWG().getClass()
				.getMethod("getRegionManager", World.class).invoke(Sv.getInstance().getWG(), world);
			if (regionManager != null)
			    region = regionManager.getRegion(regionName);
		    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
			    | NoSuchMethodException | SecurityException e) {
			e.printStackTrace();
		    }

		    if (region != null)
			break;
		}
	    }

	    if (region == null)
		return null;

	    switch (region.getType()) {
	    case CUBOID:

		try {
		    // Corners are read by reflection and cast to BlockVector, with the same +1 on the
		    // maximum as above. A reflection failure falls through to break and the final return
		    // null.
		    BlockVector min = (BlockVector) region.getClass().getMethod("getMinimumPoint").invoke(region);
		    BlockVector max = (BlockVector) region.getClass().getMethod("getMaximumPoint").invoke(region);

		    Location min2 = new Location(loc.getWorld(), min.getBlockX(), min.getBlockY(), min.getBlockZ());
		    Location max2 = new Location(loc.getWorld(), max.getBlockX() + 1, max.getBlockY() + 1, max.getBlockZ() + 1);

		    return new CuboidArea(min2, max2);
		} catch (IllegalArgumentException | SecurityException | IllegalAccessException
			| InvocationTargetException | NoSuchMethodException e) {
		    e.printStackTrace();
		}

		break;
	    case POLYGON:

		try {

		    List<svBlockVector> pointVects = new ArrayList<svBlockVector>();

		    // getPoints is called reflectively and its result is treated as a list of
		    // BlockVector2D. Any reflection failure leads to null.
		    for (BlockVector2D point : (List<BlockVector2D>) region.getClass().getMethod("getPoints")
			    .invoke(region)) {
			pointVects.add(svBlockVector.at(point.getX(), point.getZ()));
		    }

		    PolygonArea poly = new PolygonArea(loc.getWorld().getName(), pointVects);
		    BlockVector min = (BlockVector) region.getClass().getMethod("getMinimumPoint").invoke(region);
		    BlockVector max = (BlockVector) region.getClass().getMethod("getMaximumPoint").invoke(region);
		    poly.setMinY(min.getBlockY());
		    poly.setMaxY(max.getBlockY() + 1);

		    return poly;
		} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
			| NoSuchMethodException | SecurityException e) {
		    e.printStackTrace();
		}

		return null;
	    case GLOBAL:
	    default:
		return null;
	    }

	}

	return null;
    }

}
