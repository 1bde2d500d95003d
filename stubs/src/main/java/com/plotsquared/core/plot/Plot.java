// Stand-in for PlotSquared's Plot: one plot's corners (inclusive blocks, with its height range) and
// its owners.
package com.plotsquared.core.plot;

import com.plotsquared.core.location.Location;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

public class Plot {

    private final Location bottom;
    private final Location top;
    private final Set<UUID> owners;

    public Plot(String world, int x1, int y1, int z1, int x2, int y2, int z2, Set<UUID> owners) {
        this.bottom = new Location(world, Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2));
        this.top = new Location(world, Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2));
        this.owners = owners;
    }

    public Set<UUID> getOwners() {
        return Collections.unmodifiableSet(owners);
    }

    public boolean isOwner(UUID uuid) {
        return owners.contains(uuid);
    }

    public Location getBottomAbs() {
        return bottom;
    }

    public Location getTopAbs() {
        return top;
    }

    public boolean contains(String world, int x, int y, int z) {
        return bottom.getWorld().equals(world) && bottom.getX() <= x && x <= top.getX() && bottom.getY() <= y && y <= top.getY()
            && bottom.getZ() <= z && z <= top.getZ();
    }

}
