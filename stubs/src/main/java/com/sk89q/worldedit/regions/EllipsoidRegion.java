// Stand-in for WorldEdit's EllipsoidRegion (sphere selections too): a centre and a radius per axis.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.world.World;

public class EllipsoidRegion extends AbstractRegion {

    private final Vector3 center;
    private final Vector3 radius;

    public EllipsoidRegion(World world, Vector3 center, Vector3 radius) {
        super(world);
        this.center = center;
        this.radius = radius;
    }

    public Vector3 getCenter() {
        return center;
    }

    public Vector3 getRadius() {
        return radius;
    }

    @Override
    public BlockVector3 getMinimumPoint() {
        return center.subtract(radius).toBlockPoint();
    }

    @Override
    public BlockVector3 getMaximumPoint() {
        return center.add(radius).toBlockPoint();
    }
}
