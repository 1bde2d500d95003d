// Stand-in for WorldGuard's RegionType: the shape of a protected region.
package com.sk89q.worldguard.protection.regions;

public enum RegionType {
    CUBOID,
    POLYGON,
    GLOBAL
}
