// Stand-in for WorldGuard's ProtectedPolygonalRegion: an X/Z polygon from minY to maxY; blocks on
// its edges count as inside.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector2;
import com.sk89q.worldedit.math.BlockVector3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProtectedPolygonalRegion extends ProtectedRegion {

    private final List<BlockVector2> points;

    public ProtectedPolygonalRegion(String id, List<BlockVector2> points, int minY, int maxY) {
        super(id);
        this.points = new ArrayList<>(points);
        int minX = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        for (BlockVector2 p : points) {
            minX = Math.min(minX, p.getX());
            minZ = Math.min(minZ, p.getZ());
            maxX = Math.max(maxX, p.getX());
            maxZ = Math.max(maxZ, p.getZ());
        }
        min = BlockVector3.at(minX, Math.min(minY, maxY), minZ);
        max = BlockVector3.at(maxX, Math.max(minY, maxY), maxZ);
    }

    @Override
    public RegionType getType() {
        return RegionType.POLYGON;
    }

    @Override
    public List<BlockVector2> getPoints() {
        return Collections.unmodifiableList(points);
    }

    @Override
    public boolean contains(BlockVector3 pt) {
        long x = pt.getX(), y = pt.getY(), z = pt.getZ();
        if (points.size() < 3 || y < min.getY() || y > max.getY() || x < min.getX() || x > max.getX() || z < min.getZ() || z > max.getZ())
            return false;
        boolean inside = false;
        for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
            long xi = points.get(i).getX(), zi = points.get(i).getZ(), xj = points.get(j).getX(), zj = points.get(j).getZ();
            if ((xj - xi) * (z - zi) == (zj - zi) * (x - xi) && Math.min(xi, xj) <= x && x <= Math.max(xi, xj) && Math.min(zi, zj) <= z
                && z <= Math.max(zi, zj))
                return true; // on this edge
            if ((zi > z) != (zj > z) && x < (double) (xj - xi) * (z - zi) / (zj - zi) + xi)
                inside = !inside;
        }
        return inside;
    }
}
