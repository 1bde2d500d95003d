// Stand-in for WorldEdit's ConvexPolyhedralRegion: the convex hull of the selected points, computed
// here as outward-facing triangles (a flat set of points gives both faces of its polygon).
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.polyhedron.Triangle;
import com.sk89q.worldedit.world.World;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ConvexPolyhedralRegion extends AbstractRegion {

    private final List<BlockVector3> points;
    private final List<BlockVector3> vertices = new ArrayList<>();
    private final List<Triangle> triangles = new ArrayList<>();

    /**
     * Takes every point at once and builds the whole hull in the constructor, while WorldEdit's
     * region starts empty and grows its hull one addVertex call at a time.
     */
    public ConvexPolyhedralRegion(World world, List<BlockVector3> points) {
        super(world);
        this.points = new ArrayList<>(new LinkedHashSet<>(points));
        Set<BlockVector3> corners = new HashSet<>();
        buildHull(corners);
        for (BlockVector3 p : this.points)
            if (corners.contains(p))
                vertices.add(p);
    }

    /** The corners of the hull, in the order they were selected (points inside it are dropped). */
    public Collection<BlockVector3> getVertices() {
        return Collections.unmodifiableList(vertices);
    }

    public Collection<Triangle> getTriangles() {
        return Collections.unmodifiableList(triangles);
    }

    @Override
    public BlockVector3 getMinimumPoint() {
        BlockVector3 min = null;
        for (BlockVector3 p : points)
            min = min == null ? p : min.getMinimum(p);
        return min;
    }

    @Override
    public BlockVector3 getMaximumPoint() {
        BlockVector3 max = null;
        for (BlockVector3 p : points)
            max = max == null ? p : max.getMaximum(p);
        return max;
    }

    // Brute force over point triples with exact integer arithmetic: a triple's plane is a face when
    // no point lies on its far side; the points on that plane form the face's convex polygon.
    private void buildHull(Set<BlockVector3> corners) {
        int n = points.size();
        if (n < 3)
            return;
        BlockVector3 a = points.get(0), b = points.get(1);
        long[] normal = null;
        for (int i = 2; i < n && normal == null; i++) {
            long[] c = cross(sub(b, a), sub(points.get(i), a));
            if (!isZero(c))
                normal = c;
        }
        if (normal == null)
            return; // all on one line: no face

        boolean flat = true;
        for (BlockVector3 p : points)
            flat &= dot(normal, sub(p, a)) == 0;
        if (flat) {
            List<BlockVector3> ring = ring(points, normal);
            addFan(ring, false);
            addFan(ring, true);
            corners.addAll(ring);
            return;
        }

        Set<List<Integer>> faces = new HashSet<>();
        for (int i = 0; i < n; i++)
            for (int j = i + 1; j < n; j++)
                for (int k = j + 1; k < n; k++) {
                    BlockVector3 pi = points.get(i);
                    long[] nn = cross(sub(points.get(j), pi), sub(points.get(k), pi));
                    if (isZero(nn))
                        continue;
                    int above = 0, below = 0;
                    List<Integer> on = new ArrayList<>();
                    List<BlockVector3> onPoints = new ArrayList<>();
                    for (int m = 0; m < n; m++) {
                        long s = dot(nn, sub(points.get(m), pi));
                        if (s > 0)
                            above++;
                        else if (s < 0)
                            below++;
                        else {
                            on.add(m);
                            onPoints.add(points.get(m));
                        }
                    }
                    if (above > 0 && below > 0 || !faces.add(on))
                        continue;
                    long[] outward = above > 0 ? new long[] { -nn[0], -nn[1], -nn[2] } : nn;
                    List<BlockVector3> ring = ring(onPoints, outward);
                    addFan(ring, false);
                    corners.addAll(ring);
                }
    }

    private void addFan(List<BlockVector3> ring, boolean reversed) {
        for (int i = 1; i + 1 < ring.size(); i++) {
            BlockVector3 p = ring.get(i), q = ring.get(i + 1);
            if (reversed)
                triangles.add(new Triangle(ring.get(0).toVector3(), q.toVector3(), p.toVector3()));
            else
                triangles.add(new Triangle(ring.get(0).toVector3(), p.toVector3(), q.toVector3()));
        }
    }

    /** The convex polygon of coplanar points, counter-clockwise seen from the tip of normal, collinear points dropped. */
    private static List<BlockVector3> ring(List<BlockVector3> pts, long[] normal) {
        BlockVector3 origin = pts.get(0);
        long[] d1 = null;
        for (BlockVector3 p : pts)
            if (!p.equals(origin)) {
                d1 = sub(p, origin);
                break;
            }
        long[] d2 = cross(normal, d1);
        // The lowest point along d1, then d2, is a corner of the polygon.
        BlockVector3 start = origin;
        for (BlockVector3 p : pts) {
            long c = Long.compare(dot(d1, sub(p, start)), 0);
            if (c < 0 || c == 0 && dot(d2, sub(p, start)) < 0)
                start = p;
        }
        List<BlockVector3> ring = new ArrayList<>();
        BlockVector3 p = start;
        do {
            ring.add(p);
            BlockVector3 q = null;
            for (BlockVector3 r : pts) {
                if (r.equals(p))
                    continue;
                if (q == null) {
                    q = r;
                    continue;
                }
                long o = dot(normal, cross(sub(q, p), sub(r, p)));
                if (o < 0 || o == 0 && dist2(p, r) > dist2(p, q))
                    q = r;
            }
            p = q;
        } while (p != null && !p.equals(start) && ring.size() <= pts.size());
        return ring;
    }

    private static long[] sub(BlockVector3 p, BlockVector3 q) {
        return new long[] { (long) p.getX() - q.getX(), (long) p.getY() - q.getY(), (long) p.getZ() - q.getZ() };
    }

    private static long[] cross(long[] u, long[] v) {
        return new long[] { u[1] * v[2] - u[2] * v[1], u[2] * v[0] - u[0] * v[2], u[0] * v[1] - u[1] * v[0] };
    }

    private static long dot(long[] u, long[] v) {
        return u[0] * v[0] + u[1] * v[1] + u[2] * v[2];
    }

    private static boolean isZero(long[] v) {
        return v[0] == 0 && v[1] == 0 && v[2] == 0;
    }

    private static long dist2(BlockVector3 p, BlockVector3 q) {
        long[] d = sub(p, q);
        return dot(d, d);
    }
}
