// Stand-in for WorldGuard's StringMatcher: finds a world by its name.
package com.sk89q.worldguard.internal.platform;

import com.sk89q.worldedit.world.World;

public interface StringMatcher {

    /** The loaded world of that name, or null. */
    World getWorldByName(String worldName);
}
