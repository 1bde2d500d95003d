// Stand-in for WorldGuard's ProtectedRegion: an id, a priority, inclusive bounds and a point test;
// equal by id, ordered by priority (highest first), then id.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.math.BlockVector2;
import com.sk89q.worldedit.math.BlockVector3;

import java.util.List;

public abstract class ProtectedRegion implements Comparable<ProtectedRegion> {

    private final String id;
    private int priority;
    protected BlockVector3 min;
    protected BlockVector3 max;

    protected ProtectedRegion(String id) {
        // The id is kept as given, case and all, with no check, whereas WorldGuard rejects invalid
        // ids and stores them in lower case.
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public BlockVector3 getMinimumPoint() {
        return min;
    }

    public BlockVector3 getMaximumPoint() {
        return max;
    }

    public abstract RegionType getType();

    /** The X/Z outline: a polygon's points, a cuboid's four corners. */
    public abstract List<BlockVector2> getPoints();

    public abstract boolean contains(BlockVector3 position);

    @Override
    public int compareTo(ProtectedRegion other) {
        if (priority != other.priority)
            return priority > other.priority ? -1 : 1;
        return id.compareTo(other.id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProtectedRegion r && r.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return getType() + " " + id + " " + min + "-" + max + " priority " + priority;
    }
}
