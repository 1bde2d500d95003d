// Stand-in for WorldEdit's Location: a point in an extent (a world).
package com.sk89q.worldedit.util;

import com.sk89q.worldedit.extent.Extent;
import com.sk89q.worldedit.math.Vector3;

public class Location {

    private final Extent extent;
    private final Vector3 position;

    public Location(Extent extent, double x, double y, double z) {
        this.extent = extent;
        this.position = Vector3.at(x, y, z);
    }

    public Extent getExtent() {
        return extent;
    }

    public Vector3 toVector() {
        return position;
    }
}
