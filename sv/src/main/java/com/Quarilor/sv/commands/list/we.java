/*
 * Draws a player's WorldEdit selection, or the outline of their clipboard at a paste position, as
 * in-game visuals. perform picks the path: "paste" goes to showPasteSelection, which gets an
 * origin-relative box from getWEPasteRegion and shifts it to a location; anything else goes to
 * showSelection, which stops running WorldEdit visuals and then renders the shape built by
 * getSelectedShape. Both converters branch on the WorldEdit version: 7 and up use the BlockVector3
 * API directly, while older versions reach the legacy Vector classes through reflection. The
 * svPlayer teleport location links "paste lock", which saves it, to "paste tp", which reads it.
 */
package com.Quarilor.sv.commands.list;

import com.Quarilor.sv.AreaShapes.ConvexArea;
import com.Quarilor.sv.AreaShapes.CuboidArea;
import com.Quarilor.sv.AreaShapes.CylindricalArea;
import com.Quarilor.sv.AreaShapes.PolygonArea;
import com.Quarilor.sv.AreaShapes.ShapeInterface;
import com.Quarilor.sv.AreaShapes.SphericalArea;
import com.Quarilor.sv.AreaShapes.svBlockVector;
import com.Quarilor.sv.AreaShapes.svTriangle;
import com.Quarilor.sv.AreaShapes.svUpdateType;
import com.Quarilor.sv.AreaShapes.svVector;
import com.Quarilor.sv.AreaShapes.svVisualConvex;
import com.Quarilor.sv.AreaShapes.svVisualCuboid;
import com.Quarilor.sv.AreaShapes.svVisualCylinder;
import com.Quarilor.sv.AreaShapes.svVisualInterface;
import com.Quarilor.sv.AreaShapes.svVisualPolygon;
import com.Quarilor.sv.AreaShapes.svVisualSphere;
import com.Quarilor.sv.Containers.AreaType;
import com.Quarilor.sv.Containers.svPlayer;
import com.Quarilor.sv.Sv;
import com.Quarilor.sv.commands.CAnnotation;
import com.Quarilor.sv.commands.Cmd;
import com.sk89q.worldedit.math.BlockVector2;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.math.transform.Transform;
import com.sk89q.worldedit.regions.ConvexPolyhedralRegion;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.CylinderRegion;
import com.sk89q.worldedit.regions.EllipsoidRegion;
import com.sk89q.worldedit.regions.Polygonal2DRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.regions.polyhedron.Triangle;
import com.sk89q.worldedit.session.ClipboardHolder;
import com.sk89q.worldedit.world.World;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Command handler whose static helpers turn WorldEdit regions into the plugin's own area shapes
 * and visual renderers.
 */
public class we implements Cmd {

    @CAnnotation(
	    info = "&eShows WorldEdit selection or copied area",
	    args = "(paste) (lock/tp)",
	    tab = { "paste%%lock%%tp", "lock%%tp" },
	    regVar = { 0, 1, 2 },
	    consoleVar = 666,
	    others = false)
    @Override
    public Boolean perform(Sv sv, CommandSender sender, String[] args) {
	// Every branch below uses the player's location or WorldEdit session, so the sender is treated
	// as a player throughout.
	Player player = (Player) sender;

	// The check comes before any WorldEdit class is touched, so the rest of the method only runs
	// when WorldEdit is present.
	if (!sv.isWEpresent()) {
	    sender.sendMessage(ChatColor.RED + "WorldEdit is not installed");
	    return true;
	}

	// Any first argument other than "paste", or no argument at all, falls through to showing the
	// current selection.
	if (args.length >= 1 && args[0].equalsIgnoreCase("paste")) {

	    Location tpLoc = null;
	    boolean fixedLoc = false;
	    // "lock" saves the current position on the svPlayer for a later "tp" and marks the preview
	    // as fixed, so it stays where it was drawn instead of following the player.
	    if (args.length >= 2 && args[1].equalsIgnoreCase("lock")) {
		// The clone gives the stored teleport location its own Location object, separate from the
		// one passed on to the preview.
		tpLoc = player.getLocation().clone();
		sv.getSvPlayer(player).setTpLoc(tpLoc);
		fixedLoc = true;
		sv.showCmdInfo(this, sender, "return");
	    } else if (args.length >= 2 && args[1].equalsIgnoreCase("tp")) {
		svPlayer svp = sv.getSvPlayer(player);
		// Reports "noTp" both when the player has no svPlayer entry and when no lock has ever been
		// saved.
		if (svp == null || svp.getTpLocation() == null) {
		    sv.showCmdInfo(this, sender, "noTp");
		    return true;
		}
		player.teleport(svp.getTpLocation().clone());
		sv.showCmdInfo(this, sender, "teleported");
		return true;
	    }

	    // The enabled check covers the plain and locked paste previews but not "tp", which has
	    // already returned.
	    if (!Sv.getInstance().getSelectionManager().checkIfThisIsEnabled(player, AreaType.WEPASTE))
		return true;

	    // Without "lock", the preview starts at the current position and then follows the player
	    // through onUpdateEvent.
	    if (tpLoc == null)
		tpLoc = player.getLocation();
	    showPasteSelection(player, tpLoc, fixedLoc);
	} else
	    showSelection(player);

	return true;
    }

    /**
     * Returns false when there is no usable clipboard and true once rendering starts. Only the
     * block coordinates of loc are added, so the box stays on the block grid. When lc is true the
     * box keeps that first offset.
     */
    public static boolean showPasteSelection(Player player, Location loc, boolean lc) {
	CuboidArea wePasteRegion = getWEPasteRegion(player);
	if (wePasteRegion == null)
	    return false;
	// cArea keeps the unshifted, origin-relative box, so every update offsets from the player's
	// newest position instead of adding onto a box that was already moved. Example: relative low
	// corner (-2,0,-3) with the player at (100,64,200) gives (98,64,197); after a move to x=104 it
	// gives (102,64,197), not a sum of both moves.
	CuboidArea cArea = wePasteRegion.clone();

	wePasteRegion.getLowLoc().add(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	wePasteRegion.getHighLoc().add(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());

	svVisualCuboid cuboid = new svVisualCuboid(player, wePasteRegion, AreaType.WEPASTE) {

	    @Override
	    public void onUpdateEvent() {
		// When not locked, each update throws away the drawn cuboid and rebuilds a single one from
		// cArea plus the player's current block position, then recalculates what to draw.
		if (!lc) {
		    this.cuboidAreas.clear();
		    CuboidArea area = cArea.clone();
		    area.getLowLoc().add(player.getLocation().getBlockX(), player.getLocation().getBlockY(),
			player.getLocation().getBlockZ());
		    area.getHighLoc().add(player.getLocation().getBlockX(), player.getLocation().getBlockY(),
			player.getLocation().getBlockZ());
		    this.cuboidAreas.add(area);
		    calculateLocations();
		}
	    }
	};

	// calculateLocations runs once before startRender, so the first frame already uses the initial
	// offset; later frames are rebuilt in onUpdateEvent.
	cuboid.addUpdateType(svUpdateType.move4blocks);
	cuboid.calculateLocations();
	cuboid.startRender();
	return true;
    }

    public static void showSelection(Player player) {
	ShapeInterface shape = getSelectedShape(player);

	// Existing outlines are stopped before the new shape is checked, so switching from one shape
	// to another leaves nothing old running. Running the command with no selection just clears the
	// outlines.
	stopAllWeSelections(player);

	// The shape's concrete class picks the renderer and AreaType. Polygon and convex shapes
	// register move2blocks, while the other shapes use move4blocks.
	if (shape instanceof CuboidArea) {
	    CuboidArea ca = (CuboidArea) shape;
	    svVisualCuboid visual = new svVisualCuboid(player, ca, AreaType.WECUBOID);
	    visual.addUpdateType(svUpdateType.move4blocks);
	    visual.startRender();
	} else if (shape instanceof SphericalArea) {
	    SphericalArea sa = (SphericalArea) shape;
	    svVisualSphere visual = new svVisualSphere(player, sa, AreaType.WESPHERE);
	    visual.addUpdateType(svUpdateType.move4blocks);
	    visual.startRender();
	} else if (shape instanceof CylindricalArea) {
	    CylindricalArea ca = (CylindricalArea) shape;
	    svVisualCylinder visual = new svVisualCylinder(player, ca, AreaType.WECYL);
	    visual.addUpdateType(svUpdateType.move4blocks);
	    visual.startRender();
	} else if (shape instanceof PolygonArea) {
	    PolygonArea pa = (PolygonArea) shape;
	    svVisualPolygon visual = new svVisualPolygon(player, pa, AreaType.WEPOLY);
	    visual.addUpdateType(svUpdateType.move2blocks);
	    visual.startRender();
	} else if (shape instanceof ConvexArea) {
	    ConvexArea ca = (ConvexArea) shape;
	    svVisualConvex visual = new svVisualConvex(player, ca, AreaType.WECONVEX);
	    visual.addUpdateType(svUpdateType.move2blocks);
	    visual.startRender();
	}

    }

    /**
     * Stops the five WorldEdit selection visuals but not WEPASTE, so a paste preview keeps running
     * when the selection display is refreshed.
     */
    private static void stopAllWeSelections(Player player) {
	svPlayer sp = Sv.getInstance().getSvPlayer(player);
	svVisualInterface vi = sp.getVisual(AreaType.WECUBOID);
	if (vi != null)
	    vi.stop();

	vi = sp.getVisual(AreaType.WESPHERE);
	if (vi != null)
	    vi.stop();

	vi = sp.getVisual(AreaType.WECYL);
	if (vi != null)
	    vi.stop();

	vi = sp.getVisual(AreaType.WEPOLY);
	if (vi != null)
	    vi.stop();

	vi = sp.getVisual(AreaType.WECONVEX);
	if (vi != null)
	    vi.stop();
    }

    /**
     * Builds the clipboard's bounding box relative to the clipboard origin, with the clipboard
     * transform applied. Returns null when there is no session or clipboard, or when the legacy
     * reflection calls fail.
     */
    private static CuboidArea getWEPasteRegion(Player player) {
	com.sk89q.worldedit.LocalSession session = Sv.getInstance().getWE().getWorldEdit().getSessionManager().findByName(player.getName());
	if (session == null)
	    return null;
	ClipboardHolder clipboard = null;
	try {
	    // Any exception here, such as the one WorldEdit throws for an empty clipboard, is treated
	    // the same as having no clipboard.
	    clipboard = session.getClipboard();
	} catch (Exception ex) {
	    return null;
	}
	if (clipboard == null)
	    return null;

	if (Sv.getInstance().getWepVersion() >= 7) {
	    BlockVector3 origin = clipboard.getClipboard().getOrigin();
	    Region region = clipboard.getClipboard().getRegion();
	    BlockVector3 pos1 = region.getMinimumPoint();
	    BlockVector3 pos2 = region.getMaximumPoint();
	    World world = region.getWorld();

	    // Subtracting the origin makes the corners relative to the copy position, so that adding a
	    // player's position later places the box where a paste would land. Example: min
	    // (10,60,10), max (14,62,12), origin (12,60,10) gives (-2,0,0) and (2,2,2).
	    pos1 = pos1.subtract(origin);
	    pos2 = pos2.subtract(origin);

	    // The holder's transform is applied to both corners, so the preview follows a rotated or
	    // flipped clipboard.
	    Vector3 tpos1 = clipboard.getTransform().apply(pos1.toVector3());
	    Vector3 tpos2 = clipboard.getTransform().apply(pos2.toVector3());

	    BlockVector3 spos1 = tpos1.toBlockPoint();
	    BlockVector3 spos2 = tpos2.toBlockPoint();

	    // If the region has no world, the player's world is used; otherwise the Bukkit world is
	    // looked up by the same name.
	    org.bukkit.World bWorld = world == null ? player.getWorld() : Bukkit.getWorld(world.getName());
	    CuboidArea ca = new CuboidArea(new Location(bWorld, spos1.getX(), spos1.getY(), spos1.getZ()), new Location(bWorld, spos2.getX(), spos2.getY(), spos2.getZ()));
	    // WorldEdit's maximum point is an inclusive block, so adding 1 makes the box cover that
	    // whole block. Example: a one-block clipboard spans 0 to 1 on each axis instead of having
	    // zero size.
	    ca.getHighLoc().add(1, 1, 1);
	    return ca;
	}

	// Older WorldEdit versions use the legacy vector classes, reached through reflection
	try {
	    // Same steps as the branch above, but each call that returns a legacy Vector is looked up
	    // by name on the runtime class.
	    com.sk89q.worldedit.Vector origin = (com.sk89q.worldedit.Vector) clipboard.getClipboard().getClass().getMethod("getOrigin").invoke(clipboard.getClipboard());
	    Region region = clipboard.getClipboard().getRegion();
	    com.sk89q.worldedit.Vector pos1, pos2;
	    pos1 = (com.sk89q.worldedit.Vector) region.getClass().getMethod("getMinimumPoint").invoke(region);
	    pos2 = (com.sk89q.worldedit.Vector) region.getClass().getMethod("getMaximumPoint").invoke(region);
	    com.sk89q.worldedit.world.World world = region.getWorld();

	    pos1 = pos1.subtract(origin);
	    pos2 = pos2.subtract(origin);

	    Transform transform = clipboard.getTransform();
	    pos1 = (com.sk89q.worldedit.Vector) transform.getClass().getMethod("apply", com.sk89q.worldedit.Vector.class).invoke(transform, pos1);
	    pos2 = (com.sk89q.worldedit.Vector) transform.getClass().getMethod("apply", com.sk89q.worldedit.Vector.class).invoke(transform, pos2);

	    com.sk89q.worldedit.BlockVector spos1 = pos1.toBlockPoint();
	    com.sk89q.worldedit.BlockVector spos2 = pos2.toBlockPoint();

	    org.bukkit.World bWorld = world == null ? player.getWorld() : Bukkit.getWorld(world.getName());
	    CuboidArea ca = new CuboidArea(new Location(bWorld, spos1.getX(), spos1.getY(), spos1.getZ()), new Location(bWorld, spos2.getX(), spos2.getY(), spos2.getZ()));
	    ca.getHighLoc().add(1, 1, 1);
	    return ca;
	} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
	    // A failed reflection call is printed and falls through to return null, so the caller
	    // shows nothing.
	    e.printStackTrace();
	}

	return null;
    }

    /**
     * Converts the player's current WorldEdit selection into a plugin shape. Returns null for a
     * missing player, session or selection world, an incomplete selection, a shape type switched
     * off in the selection manager, or an unsupported region class.
     */
    private static ShapeInterface getSelectedShape(Player player) {
	if (player == null)
	    return null;
	com.sk89q.worldedit.LocalSession session = Sv.getInstance().getWE().getWorldEdit().getSessionManager().findByName(player.getName());
	if (session == null)
	    return null;
	if (session.getSelectionWorld() == null)
	    return null;
	com.sk89q.worldedit.regions.RegionSelector regionSelector = session.getRegionSelector(session.getSelectionWorld());
	// isDefined is false until the selector has enough points, so a half-made selection never
	// reaches getRegion.
	if (!regionSelector.isDefined())
	    return null;
	com.sk89q.worldedit.regions.Region region = null;
	try {
	    region = regionSelector.getRegion();
	} catch (Exception ex) {
	    return null;
	}
	if (region == null)
	    return null;

	// Older WorldEdit versions use the legacy vector classes, reached through reflection
	if (Sv.getInstance().getWepVersion() < 7) {

	    com.sk89q.worldedit.Vector pos1, pos2;

	    try {

		pos1 = (com.sk89q.worldedit.Vector) region.getClass().getMethod("getMinimumPoint").invoke(region);
		// The maximum is shifted by one block on every axis, as in the clipboard case, so the box
		// encloses the last selected block.
		pos2 = ((com.sk89q.worldedit.Vector) region.getClass().getMethod("getMaximumPoint").invoke(region)).add(1, 1, 1);
		Location loc = player.getLocation();

		if (region instanceof com.sk89q.worldedit.regions.CuboidRegion) {
		    if (!Sv.getInstance().getSelectionManager().checkIfThisIsEnabled(player, AreaType.WECUBOID))
			return null;
		    return new CuboidArea(new Location(loc.getWorld(), pos1.getX(), pos1.getY(), pos1.getZ()), new Location(loc.getWorld(), pos2.getX(), pos2.getY(), pos2.getZ()));
		} else if (region instanceof com.sk89q.worldedit.regions.Polygonal2DRegion) {

		    if (!Sv.getInstance().getSelectionManager().checkIfThisIsEnabled(player, AreaType.WEPOLY))
			return null;

		    com.sk89q.worldedit.regions.Polygonal2DRegion polygon = (com.sk89q.worldedit.regions.Polygonal2DRegion) region;

		    List<svBlockVector> points = new ArrayList<>();
		    for (com.sk89q.worldedit.BlockVector2D vec : (List<com.sk89q.worldedit.BlockVector2D>) polygon.getClass().getMethod("getPoints").invoke(polygon))
			points.add(svBlockVector.at(vec.getX(), vec.getZ()));

		    PolygonArea pa = new PolygonArea(loc.getWorld().getName(), points);
		    pa.setMinY(pos1.getY());
		    pa.setMaxY(pos2.getY());
		    return pa;

		} else if (region instanceof com.sk89q.worldedit.regions.CylinderRegion) {
		    if (!Sv.getInstance().getSelectionManager().checkIfThisIsEnabled(player, AreaType.WECYL))
			return null;
		    com.sk89q.worldedit.regions.CylinderRegion cylinder = (com.sk89q.worldedit.regions.CylinderRegion) region;
		    com.sk89q.worldedit.Vector center = (com.sk89q.worldedit.Vector) cylinder.getClass().getMethod("getCenter").invoke(cylinder);
		    // Adding 0.5 to X and Z moves the centre from the block corner to the middle of the
		    // block. Height, length and width are passed straight from WorldEdit.
		    return new CylindricalArea(new Location(player.getWorld(), center.getX() + 0.5, center.getY(), center.getZ() + 0.5), cylinder.getHeight(), cylinder.getLength(), cylinder.getWidth());
		} else if (region instanceof com.sk89q.worldedit.regions.EllipsoidRegion) {
		    if (!Sv.getInstance().getSelectionManager().checkIfThisIsEnabled(player, AreaType.WESPHERE))
			return null;
		    com.sk89q.worldedit.regions.EllipsoidRegion sphere = (com.sk89q.worldedit.regions.EllipsoidRegion) region;
		    com.sk89q.worldedit.Vector center = (com.sk89q.worldedit.Vector) sphere.getClass().getMethod("getCenter").invoke(sphere);
		    com.sk89q.worldedit.Vector size = (com.sk89q.worldedit.Vector) sphere.getClass().getMethod("getRadius").invoke(sphere);
		    // Each radius gets 0.2 of padding, so the drawn sphere sits just outside the selected
		    // blocks; Y is passed first. Example: radius (3,5,3) becomes Y 5.2, X 3.2, Z 3.2.
		    return new SphericalArea(new Location(player.getWorld(), center.getX() + 0.5, center.getY() + 0.5, center.getZ() + 0.5), size.getY() + 0.2, size.getX() + 0.2, size.getZ() + 0.2);
		} else if (region instanceof com.sk89q.worldedit.regions.ConvexPolyhedralRegion) {
		    // A reflection failure inside the convex conversion prints and returns null right away
		    // rather than reaching the outer handler.
		    try {
			if (!Sv.getInstance().getSelectionManager().checkIfThisIsEnabled(player, AreaType.WECONVEX))
			    return null;
			com.sk89q.worldedit.regions.ConvexPolyhedralRegion convex = (com.sk89q.worldedit.regions.ConvexPolyhedralRegion) region;

			List<svBlockVector> vertices = new ArrayList<>();
			List<svTriangle> triangles = new ArrayList<>();

			for (com.sk89q.worldedit.Vector v : (Collection<com.sk89q.worldedit.Vector>) convex.getClass().getMethod("getVertices").invoke(convex))
			    vertices.add(svBlockVector.at(v.getX(), v.getY(), v.getZ()));

			for (com.sk89q.worldedit.regions.polyhedron.Triangle triangle : convex.getTriangles()) {

			    com.sk89q.worldedit.Vector point1 = (com.sk89q.worldedit.Vector) triangle.getClass().getMethod("getVertex", int.class).invoke(triangle, 0);
			    com.sk89q.worldedit.Vector point2 = (com.sk89q.worldedit.Vector) triangle.getClass().getMethod("getVertex", int.class).invoke(triangle, 1);
			    com.sk89q.worldedit.Vector point3 = (com.sk89q.worldedit.Vector) triangle.getClass().getMethod("getVertex", int.class).invoke(triangle, 2);

			    svVector vec1 = svVector.at(point1.getX(), point1.getY(), point1.getZ());
			    svVector vec2 = svVector.at(point2.getX(), point2.getY(), point2.getZ());
			    svVector vec3 = svVector.at(point3.getX(), point3.getY(), point3.getZ());

			    triangles.add(new svTriangle(vec1, vec2, vec3));
			}

			ConvexArea shape = new ConvexArea(loc.getWorld().getName(), vertices, triangles);
			// The vertical bounds come from the region's min and max, with the max already raised
			// by one block.
			shape.setMinY(pos1.getY());
			shape.setMaxY(pos2.getY());
			return shape;
		    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException e) {
			e.printStackTrace();
			return null;
		    }
		}
	    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException | SecurityException ea) {
		ea.printStackTrace();
	    }
	    return null;
	}

	// WorldEdit 7 and later: the same conversion using the typed API with no reflection.
	BlockVector3 min = region.getMinimumPoint();
	BlockVector3 max = region.getMaximumPoint().add(1, 1, 1);
	Location loc = player.getLocation();

	if (region instanceof CuboidRegion) {
	    if (!Sv.getInstance().getSelectionManager().checkIfThisIsEnabled(player, AreaType.WECUBOID))
		return null;
	    return new CuboidArea(new Location(loc.getWorld(), min.getX(), min.getY(), min.getZ()), new Location(loc.getWorld(), max.getX(), max.getY(), max.getZ()));
	} else if (region instanceof Polygonal2DRegion) {

	    if (!Sv.getInstance().getSelectionManager().checkIfThisIsEnabled(player, AreaType.WEPOLY))
		return null;

	    Polygonal2DRegion polygon = (Polygonal2DRegion) region;

	    List<svBlockVector> points = new ArrayList<>();
	    // Polygon points carry only X and Z; the Y range is set separately from min and max, so
	    // the polygon spans the full selected height.
	    for (BlockVector2 vec : polygon.getPoints())
		points.add(svBlockVector.at(vec.getX(), vec.getZ()));

	    PolygonArea pa = new PolygonArea(loc.getWorld().getName(), points);
	    pa.setMinY(min.getY());
	    pa.setMaxY(max.getY());
	    return pa;

	} else if (region instanceof CylinderRegion) {
	    if (!Sv.getInstance().getSelectionManager().checkIfThisIsEnabled(player, AreaType.WECYL))
		return null;
	    CylinderRegion cylinder = (CylinderRegion) region;
	    return new CylindricalArea(new Location(player.getWorld(), cylinder.getCenter().getX() + 0.5, cylinder.getCenter().getY(), cylinder.getCenter().getZ() + 0.5), cylinder.getHeight(),
		cylinder.getLength(), cylinder.getWidth());
	} else if (region instanceof EllipsoidRegion) {
	    if (!Sv.getInstance().getSelectionManager().checkIfThisIsEnabled(player, AreaType.WESPHERE))
		return null;
	    EllipsoidRegion sphere = (EllipsoidRegion) region;
	    return new SphericalArea(new Location(player.getWorld(), sphere.getCenter().getX() + 0.5, sphere.getCenter().getY() + 0.5, sphere.getCenter().getZ() + 0.5),
		sphere.getRadius().getY() + 0.2, sphere.getRadius().getX() + 0.2, sphere.getRadius().getZ() + 0.2);
	} else if (region instanceof ConvexPolyhedralRegion) {
	    if (!Sv.getInstance().getSelectionManager().checkIfThisIsEnabled(player, AreaType.WECONVEX))
		return null;
	    ConvexPolyhedralRegion convex = (ConvexPolyhedralRegion) region;

	    List<svBlockVector> vertices = new ArrayList<>();
	    List<svTriangle> triangles = new ArrayList<>();

	    for (BlockVector3 v : convex.getVertices())
		vertices.add(svBlockVector.at(v.getX(), v.getY(), v.getZ()));

	    for (Triangle triangle : convex.getTriangles()) {

		// Each triangle keeps WorldEdit's vertex order 0, 1, 2 when it is copied into an
		// svTriangle.
		svVector vec1 = svVector.at(triangle.getVertex(0).getX(), triangle.getVertex(0).getY(), triangle.getVertex(0).getZ());
		svVector vec2 = svVector.at(triangle.getVertex(1).getX(), triangle.getVertex(1).getY(), triangle.getVertex(1).getZ());
		svVector vec3 = svVector.at(triangle.getVertex(2).getX(), triangle.getVertex(2).getY(), triangle.getVertex(2).getZ());

		triangles.add(new svTriangle(vec1, vec2, vec3));
	    }

	    ConvexArea shape = new ConvexArea(loc.getWorld().getName(), vertices, triangles);
	    shape.setMinY(min.getY());
	    shape.setMaxY(max.getY());
	    return shape;
	}
	// Region classes not matched above produce no shape, so showSelection draws nothing for them.
	return null;
    }

    /**
     * Registers default texts for the message keys that perform passes to showCmdInfo:
     * "teleported", "noTp" and "return".
     */
    @Override
    public void getExtra(ConfigReader cfg) {
	cfg.get("teleported", "&eTeleported to paste location");
	cfg.get("noTp", "&eThere is no saved teleport locations");
	cfg.get("return", "&eTo return into paste location use &6/sv we paste tp");
    }

}
