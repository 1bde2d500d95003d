// Stand-in for WorldGuard's RegionQuery: the regions of a location's world that hold its block.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.RegionResultSet;
import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.List;

public class RegionQuery {

    private final RegionContainer container;

    RegionQuery(RegionContainer container) {
        this.container = container;
    }

    public ApplicableRegionSet getApplicableRegions(Location location) {
        RegionManager manager = location.getExtent() instanceof World w ? container.get(w) : null;
        if (manager == null)
            return new RegionResultSet(List.of());
        return manager.getApplicableRegions(location.toVector().toBlockPoint());
    }
}
