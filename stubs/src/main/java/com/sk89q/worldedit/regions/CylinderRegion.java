// Stand-in for WorldEdit's CylinderRegion: a vertical elliptic cylinder, centre column, X/Z radii,
// blocks minY to maxY; sizes count blocks (a radius r spans 2r+1).
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.math.Vector3;
import com.sk89q.worldedit.world.World;

public class CylinderRegion extends AbstractRegion {

    private final Vector3 center;
    private final double radiusX;
    private final double radiusZ;
    private final int minY;
    private final int maxY;

    public CylinderRegion(World world, Vector3 center, double radiusX, double radiusZ, int minY, int maxY) {
        super(world);
        this.center = center;
        this.radiusX = radiusX;
        this.radiusZ = radiusZ;
        this.minY = Math.min(minY, maxY);
        this.maxY = Math.max(minY, maxY);
    }

    /** The centre column at the middle block height (integer halving, as WorldEdit does). */
    public Vector3 getCenter() {
        return Vector3.at(center.getX(), (minY + maxY) / 2, center.getZ());
    }

    /** Blocks along X. */
    public int getWidth() {
        return (int) (2 * (radiusX + 0.5));
    }

    /** Blocks along Y. */
    public int getHeight() {
        return maxY - minY + 1;
    }

    /** Blocks along Z. */
    public int getLength() {
        return (int) (2 * (radiusZ + 0.5));
    }

    @Override
    public BlockVector3 getMinimumPoint() {
        return Vector3.at(center.getX() - radiusX, minY, center.getZ() - radiusZ).toBlockPoint();
    }

    @Override
    public BlockVector3 getMaximumPoint() {
        return Vector3.at(center.getX() + radiusX, maxY, center.getZ() + radiusZ).toBlockPoint();
    }
}
