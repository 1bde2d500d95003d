// Stand-in for WorldGuard's RegionContainer: each world's regions, loaded from
// worlds/<world>/regions.yml in WorldGuard's YAML layout and reloaded when the file changes.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector2;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class RegionContainer {

    private record Loaded(long modified, long length, RegionManager manager) {
    }

    private final File worldsFolder;
    private final Map<String, Loaded> loaded = new HashMap<>();

    public RegionContainer(File worldsFolder) {
        this.worldsFolder = worldsFolder;
    }

    /** The world's regions (none when it has no file), or null for no world. */
    public synchronized RegionManager get(World world) {
        if (world == null)
            return null;
        File file = new File(new File(worldsFolder, world.getName()), "regions.yml");
        long modified = file.lastModified(), length = file.length();
        Loaded cached = loaded.get(world.getName());
        // The file's time and length are checked on every call, and any change reloads it, whereas
        // WorldGuard keeps its loaded regions until told to reload.
        if (cached == null || cached.modified() != modified || cached.length() != length) {
            cached = new Loaded(modified, length, new RegionManager(read(file)));
            loaded.put(world.getName(), cached);
        }
        return cached.manager();
    }

    public RegionQuery createQuery() {
        return new RegionQuery(this);
    }

    private static List<ProtectedRegion> read(File file) {
        List<ProtectedRegion> result = new ArrayList<>();
        if (!file.isFile())
            return result;
        Object root;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            root = new Yaml().load(reader);
        } catch (IOException | RuntimeException e) {
            System.err.println("[WorldGuard] Cannot read " + file + ": " + e);
            return result;
        }
        if (!(root instanceof Map<?, ?> top) || !(top.get("regions") instanceof Map<?, ?> regions))
            return result;
        for (Map.Entry<?, ?> entry : regions.entrySet()) {
            String id = String.valueOf(entry.getKey());
            if (!(entry.getValue() instanceof Map<?, ?> r))
                continue;
            String type = String.valueOf(r.get("type"));
            ProtectedRegion region = null;
            if (type.equals("cuboid")) {
                BlockVector3 min = vector(r.get("min")), max = vector(r.get("max"));
                if (min != null && max != null)
                    region = new ProtectedCuboidRegion(id, min, max);
            } else if (type.equals("poly2d")) {
                List<BlockVector2> points = new ArrayList<>();
                if (r.get("points") instanceof List<?> list)
                    for (Object o : list)
                        if (o instanceof Map<?, ?> p && p.get("x") instanceof Number x && p.get("z") instanceof Number z)
                            points.add(BlockVector2.at((int) Math.floor(x.doubleValue()), (int) Math.floor(z.doubleValue())));
                if (points.size() >= 3 && r.get("min-y") instanceof Number minY && r.get("max-y") instanceof Number maxY)
                    region = new ProtectedPolygonalRegion(id, points, minY.intValue(), maxY.intValue());
            } else if (type.equals("global")) {
                continue; // the world-wide region holds no point in queries
            }
            if (region == null) {
                System.err.println("[WorldGuard] " + file + ": skipping region " + id + " (type " + type + ", missing or bad fields)");
                continue;
            }
            // Only shape and priority are read, whereas WorldGuard also loads each region's flags,
            // owners, members and parent.
            if (r.get("priority") instanceof Number priority)
                region.setPriority(priority.intValue());
            result.add(region);
        }
        return result;
    }

    private static BlockVector3 vector(Object o) {
        if (o instanceof Map<?, ?> m && m.get("x") instanceof Number x && m.get("y") instanceof Number y && m.get("z") instanceof Number z)
            return BlockVector3.at(x.doubleValue(), y.doubleValue(), z.doubleValue());
        return null;
    }
}
