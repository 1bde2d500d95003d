// Stand-in for GriefPrevention's Claim: a top-level claim with its two boundary corners and owner
// (no owner means an admin claim).
package me.ryanhamshire.GriefPrevention;

import java.util.UUID;

import org.bukkit.Location;

public class Claim {

    private final Location lesserBoundaryCorner;
    private final Location greaterBoundaryCorner;
    private final UUID ownerID;

    Claim(Location lesser, Location greater, UUID ownerID) {
        // Sorted per axis, so the file may name the corners either way round.
        this.lesserBoundaryCorner = new Location(lesser.getWorld(), Math.min(lesser.getBlockX(), greater.getBlockX()),
            Math.min(lesser.getBlockY(), greater.getBlockY()), Math.min(lesser.getBlockZ(), greater.getBlockZ()));
        this.greaterBoundaryCorner = new Location(lesser.getWorld(), Math.max(lesser.getBlockX(), greater.getBlockX()),
            Math.max(lesser.getBlockY(), greater.getBlockY()), Math.max(lesser.getBlockZ(), greater.getBlockZ()));
        this.ownerID = ownerID;
    }

    public Location getLesserBoundaryCorner() {
        return lesserBoundaryCorner.clone();
    }

    public Location getGreaterBoundaryCorner() {
        return greaterBoundaryCorner.clone();
    }

    public boolean isAdminClaim() {
        return ownerID == null;
    }

}
