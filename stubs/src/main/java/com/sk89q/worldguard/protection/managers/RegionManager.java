// Stand-in for WorldGuard's RegionManager: one world's regions by (lower-case) id, and the ones that hold a block.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.RegionResultSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RegionManager {

    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

    public RegionManager(Collection<ProtectedRegion> regions) {
        for (ProtectedRegion region : regions)
            this.regions.put(region.getId().toLowerCase(Locale.ROOT), region);
    }

    /** The region with that id, ignoring case, or null. */
    public ProtectedRegion getRegion(String id) {
        return id == null ? null : regions.get(id.toLowerCase(Locale.ROOT));
    }

    public ApplicableRegionSet getApplicableRegions(BlockVector3 position) {
        List<ProtectedRegion> found = new ArrayList<>();
        for (ProtectedRegion region : regions.values())
            if (region.contains(position))
                found.add(region);
        return new RegionResultSet(found);
    }
}
