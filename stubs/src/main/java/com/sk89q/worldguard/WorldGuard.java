// Stand-in for WorldGuard's WorldGuard singleton: hands out the platform the Bukkit plugin set on enable.
package com.sk89q.worldguard;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;

import java.util.Objects;

public final class WorldGuard {

    private static final WorldGuard instance = new WorldGuard();

    private volatile WorldGuardPlatform platform;

    private WorldGuard() {
    }

    public static WorldGuard getInstance() {
        return instance;
    }

    public WorldGuardPlatform getPlatform() {
        return Objects.requireNonNull(platform, "WorldGuard has not been enabled");
    }

    public void setPlatform(WorldGuardPlatform platform) {
        this.platform = platform;
    }
}
