// Stand-in for WorldEdit's Polygonal2DRegion: a polygon of X/Z points extruded from minY to maxY.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector2;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Polygonal2DRegion extends AbstractRegion {

    private final List<BlockVector2> points;
    private final int minY;
    private final int maxY;

    public Polygonal2DRegion(World world, List<BlockVector2> points, int minY, int maxY) {
        super(world);
        this.points = new ArrayList<>(points);
        this.minY = Math.min(minY, maxY);
        this.maxY = Math.max(minY, maxY);
    }

    public List<BlockVector2> getPoints() {
        return Collections.unmodifiableList(points);
    }

    @Override
    public BlockVector3 getMinimumPoint() {
        int x = Integer.MAX_VALUE, z = Integer.MAX_VALUE;
        for (BlockVector2 p : points) {
            x = Math.min(x, p.getX());
            z = Math.min(z, p.getZ());
        }
        return BlockVector3.at(x, minY, z);
    }

    @Override
    public BlockVector3 getMaximumPoint() {
        int x = Integer.MIN_VALUE, z = Integer.MIN_VALUE;
        for (BlockVector2 p : points) {
            x = Math.max(x, p.getX());
            z = Math.max(z, p.getZ());
        }
        return BlockVector3.at(x, maxY, z);
    }
}
