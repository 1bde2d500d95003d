// Stand-in for Bukkit's BlockIterator: the blocks a ray passes through, in order, from its start block
// until maxDistance blocks along the ray (0: 1000) or the world's height range is left.
package org.bukkit.util;

import java.util.Iterator;
import java.util.NoSuchElementException;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;

public class BlockIterator implements Iterator<Block> {
    private final World world;
    private final double maxDistance;
    private final int stepX, stepY, stepZ;
    private final double deltaX, deltaY, deltaZ;
    private double maxX, maxY, maxZ;
    private int x, y, z;
    private boolean done;

    public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
        this.world = world;
        // A maxDistance of 0 caps the ray at 1000 blocks here, where Bukkit takes 0 to mean no
        // limit.
        this.maxDistance = maxDistance > 0 ? maxDistance : 1000;
        double px = start.getX(), py = start.getY() + yOffset, pz = start.getZ();
        double len = direction.length();
        double dx = len == 0 ? 0 : direction.getX() / len, dy = len == 0 ? 0 : direction.getY() / len, dz = len == 0 ? 0 : direction.getZ() / len;
        x = (int) Math.floor(px);
        y = (int) Math.floor(py);
        z = (int) Math.floor(pz);
        stepX = (int) Math.signum(dx);
        stepY = (int) Math.signum(dy);
        stepZ = (int) Math.signum(dz);
        deltaX = dx == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dx);
        deltaY = dy == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dy);
        deltaZ = dz == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dz);
        maxX = firstBoundary(px, x, dx);
        maxY = firstBoundary(py, y, dy);
        maxZ = firstBoundary(pz, z, dz);
        done = y < world.getMinHeight() || y >= world.getMaxHeight();
    }

    public BlockIterator(Location loc, double yOffset, int maxDistance) {
        this(loc.getWorld(), loc.toVector(), loc.getDirection(), yOffset, maxDistance);
    }

    public BlockIterator(Location loc) {
        this(loc, 0, 0);
    }

    public BlockIterator(LivingEntity entity, int maxDistance) {
        this(entity.getEyeLocation(), 0, maxDistance);
    }

    public BlockIterator(LivingEntity entity) {
        this(entity, 0);
    }

    /** Ray length from the start point to the first cell boundary on one axis. */
    private static double firstBoundary(double p, int cell, double d) {
        if (d > 0)
            return (cell + 1 - p) / d;
        if (d < 0)
            return (p - cell) / -d;
        return Double.POSITIVE_INFINITY;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public Block next() {
        if (done)
            throw new NoSuchElementException("No more blocks");
        Block current = world.getBlockAt(x, y, z);
        double t;
        if (maxX <= maxY && maxX <= maxZ) {
            t = maxX;
            x += stepX;
            maxX += deltaX;
        } else if (maxY <= maxZ) {
            t = maxY;
            y += stepY;
            maxY += deltaY;
        } else {
            t = maxZ;
            z += stepZ;
            maxZ += deltaZ;
        }
        if (t > maxDistance || Double.isInfinite(t) || y < world.getMinHeight() || y >= world.getMaxHeight())
            done = true;
        return current;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("[BlockIterator] doesn't support block removal");
    }
}
