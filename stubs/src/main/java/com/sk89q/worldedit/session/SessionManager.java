// Stand-in for WorldEdit's SessionManager: a player's session is read from <sessions>/<player>.yml
// each time it is looked up (no file, no session); the file holds the selection and the clipboard.
package com.sk89q.worldedit.session;

import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.extent.clipboard.BlockArrayClipboard;
import com.sk89q.worldedit.math.BlockVector2;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.math.transform.AffineTransform;
import com.sk89q.worldedit.regions.ConvexPolyhedralRegion;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.regions.CylinderRegion;
import com.sk89q.worldedit.regions.EllipsoidRegion;
import com.sk89q.worldedit.regions.Polygonal2DRegion;
import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class SessionManager {

    private final File folder;

    /**
     * Takes a folder of YAML files, while WorldEdit's manager takes the WorldEdit instance and
     * keeps sessions in memory.
     */
    public SessionManager(File folder) {
        this.folder = folder;
    }

    /**
     * Reads the file again on every call and caches nothing, while WorldEdit's findByName only
     * looks up sessions held in memory, and WorldEdit stores sessions as JSON files named by
     * player UUID.
     */
    public synchronized LocalSession findByName(String name) {
        File file = new File(folder, name + ".yml");
        if (!file.isFile())
            return null;
        Map<?, ?> root;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            root = map(new Yaml().load(reader));
        } catch (IOException | RuntimeException e) {
            System.err.println("[WorldEdit] Cannot read session " + file + ": " + e);
            return null;
        }
        if (root == null)
            return new LocalSession(null, null, null);

        World world = null;
        Region selection = null;
        Map<?, ?> sel = map(root.get("selection"));
        if (sel != null) {
            world = sel.get("world") == null ? firstWorld() : world(sel.get("world"));
            if (world != null)
                selection = selection(world, sel, file);
        }

        ClipboardHolder holder = null;
        Map<?, ?> cb = map(root.get("clipboard"));
        if (cb != null && block(cb.get("min")) != null && block(cb.get("max")) != null) {
            BlockArrayClipboard clipboard = new BlockArrayClipboard(new CuboidRegion(world(cb.get("world")), block(cb.get("min")), block(cb.get("max"))));
            if (block(cb.get("origin")) != null)
                clipboard.setOrigin(block(cb.get("origin")));
            holder = new ClipboardHolder(clipboard);
            // rotation is the angle given to //rotate, which turns the holder's transform by its negative.
            double rotation = number(cb.get("rotation"), 0);
            if (rotation != 0)
                holder.setTransform(new AffineTransform().rotateY(-rotation));
        }
        return new LocalSession(world, selection, holder);
    }

    /** The selected region, or null while the selection is incomplete. */
    private static Region selection(World world, Map<?, ?> sel, File file) {
        String type = String.valueOf(sel.get("type")).toLowerCase(Locale.ROOT);
        switch (type) {
        case "cuboid": {
            BlockVector3 pos1 = block(sel.get("pos1")), pos2 = block(sel.get("pos2"));
            return pos1 == null || pos2 == null ? null : new CuboidRegion(world, pos1, pos2);
        }
        case "polygon":
        case "poly2d": {
            List<BlockVector2> points = new ArrayList<>();
            for (Object o : list(sel.get("points"))) {
                Vector3 v = vector(o, true);
                if (v != null)
                    points.add(BlockVector2.at((int) Math.floor(v.getX()), (int) Math.floor(v.getZ())));
            }
            if (points.size() < 3)
                return null;
            return new Polygonal2DRegion(world, points, (int) number(sel.get("minY"), 0), (int) number(sel.get("maxY"), 255));
        }
        case "sphere":
        case "ellipsoid": {
            Vector3 center = vector(sel.get("center"), false);
            Vector3 radius = radius(sel.get("radius"));
            if (center == null || radius == null || radius.equals(Vector3.at(0, 0, 0)))
                return null;
            return new EllipsoidRegion(world, center.toBlockPoint().toVector3(), radius);
        }
        case "cylinder":
        case "cyl": {
            Vector3 center = vector(sel.get("center"), false);
            Vector3 radius = radius(sel.get("radius"));
            if (center == null || radius == null || radius.getX() == 0 && radius.getZ() == 0)
                return null;
            BlockVector3 c = center.toBlockPoint();
            int minY = (int) number(sel.get("minY"), c.getY()), maxY = (int) number(sel.get("maxY"), c.getY());
            return new CylinderRegion(world, c.toVector3(), radius.getX(), radius.getZ(), minY, maxY);
        }
        case "convex":
        case "convex_polyhedral": {
            List<BlockVector3> vertices = new ArrayList<>();
            for (Object o : list(sel.get("vertices"))) {
                BlockVector3 v = block(o);
                if (v != null)
                    vertices.add(v);
            }
            ConvexPolyhedralRegion region = new ConvexPolyhedralRegion(world, vertices);
            return region.getTriangles().isEmpty() ? null : region;
        }
        default:
            System.err.println("[WorldEdit] " + file + ": unknown selection type " + type);
            return null;
        }
    }

    private static World firstWorld() {
        return Bukkit.getWorlds().isEmpty() ? null : BukkitAdapter.adapt(Bukkit.getWorlds().get(0));
    }

    private static World world(Object name) {
        org.bukkit.World world = name == null ? null : Bukkit.getWorld(String.valueOf(name));
        return world == null ? null : BukkitAdapter.adapt(world);
    }

    private static Map<?, ?> map(Object o) {
        return o instanceof Map ? (Map<?, ?>) o : null;
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : List.of();
    }

    private static double number(Object o, double def) {
        return o instanceof Number ? ((Number) o).doubleValue() : def;
    }

    /** {x, y, z} or [x, y, z]; with flat, {x, z} or [x, z] too (y 0). */
    private static Vector3 vector(Object o, boolean flat) {
        if (o instanceof Map<?, ?> m) {
            if (!(m.get("x") instanceof Number) || !(m.get("z") instanceof Number) || !flat && !(m.get("y") instanceof Number))
                return null;
            return Vector3.at(number(m.get("x"), 0), number(m.get("y"), 0), number(m.get("z"), 0));
        }
        if (o instanceof List<?> l && l.stream().allMatch(e -> e instanceof Number)) {
            if (l.size() == 3)
                return Vector3.at(number(l.get(0), 0), number(l.get(1), 0), number(l.get(2), 0));
            if (flat && l.size() == 2)
                return Vector3.at(number(l.get(0), 0), 0, number(l.get(1), 0));
        }
        return null;
    }

    private static BlockVector3 block(Object o) {
        Vector3 v = vector(o, false);
        return v == null ? null : v.toBlockPoint();
    }

    /** One number for every axis, or {x, y, z} / {x, z} / [x, y, z]. */
    private static Vector3 radius(Object o) {
        if (o instanceof Number n)
            return Vector3.at(n.doubleValue(), n.doubleValue(), n.doubleValue());
        return vector(o, true);
    }
}
