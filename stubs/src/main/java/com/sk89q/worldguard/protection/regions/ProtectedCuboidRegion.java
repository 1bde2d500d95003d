// Stand-in for WorldGuard's ProtectedCuboidRegion: the box between two corner blocks, both included.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector2;
import com.sk89q.worldedit.math.BlockVector3;

import java.util.List;

public class ProtectedCuboidRegion extends ProtectedRegion {

    public ProtectedCuboidRegion(String id, BlockVector3 pt1, BlockVector3 pt2) {
        super(id);
        min = pt1.getMinimum(pt2);
        max = pt1.getMaximum(pt2);
    }

    @Override
    public RegionType getType() {
        return RegionType.CUBOID;
    }

    @Override
    public List<BlockVector2> getPoints() {
        return List.of(BlockVector2.at(min.getX(), min.getZ()), BlockVector2.at(max.getX(), min.getZ()), BlockVector2.at(max.getX(), max.getZ()),
            BlockVector2.at(min.getX(), max.getZ()));
    }

    @Override
    public boolean contains(BlockVector3 p) {
        return p.getX() >= min.getX() && p.getX() <= max.getX() && p.getY() >= min.getY() && p.getY() <= max.getY() && p.getZ() >= min.getZ()
            && p.getZ() <= max.getZ();
    }
}
