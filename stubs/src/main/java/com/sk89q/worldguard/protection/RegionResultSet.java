// Stand-in for WorldGuard's RegionResultSet: the applicable regions, highest priority first.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RegionResultSet implements ApplicableRegionSet {

    private final List<ProtectedRegion> regions;

    public RegionResultSet(List<ProtectedRegion> applicable) {
        regions = new ArrayList<>(applicable);
        Collections.sort(regions);
    }

    @Override
    public Iterator<ProtectedRegion> iterator() {
        return Collections.unmodifiableList(regions).iterator();
    }
}
