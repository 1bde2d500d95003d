// Stand-in for WorldGuard's WorldGuardPlatform: the region container and the world-name matcher.
package com.sk89q.worldguard.internal.platform;

import com.sk89q.worldguard.protection.regions.RegionContainer;

public interface WorldGuardPlatform {

    RegionContainer getRegionContainer();

    StringMatcher getMatcher();
}
