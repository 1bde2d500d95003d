// Stand-in for GriefPrevention's DataStore: reads the flat-file claims (ClaimData/<id>.yml) and
// answers claim lookups by chunk and around a location from them.
package me.ryanhamshire.GriefPrevention;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.yaml.snakeyaml.Yaml;

public class DataStore {

    /** How far around a location, in blocks on x and z, getNearbyClaims looks. */
    private static final int NEARBY_RADIUS = 150;

    private final List<Claim> claims = new ArrayList<>();

    DataStore(File claimDataFolder) {
        File[] files = claimDataFolder.listFiles((dir, name) -> name.endsWith(".yml"));
        if (files == null)
            return;
        for (File file : files) {
            try {
                Claim claim = readClaim(file);
                if (claim != null)
                    claims.add(claim);
            } catch (Exception e) {
                Bukkit.getLogger().warning("[GriefPrevention] Could not load claim " + file.getName() + ": " + e.getMessage());
            }
        }
    }

    private static Claim readClaim(File file) throws Exception {
        Map<String, Object> data;
        try (InputStream in = new FileInputStream(file)) {
            data = new Yaml().load(in);
        }
        if (data == null)
            return null;
        Location lesser = parseCorner(String.valueOf(data.get("Lesser Boundary Corner")));
        Location greater = parseCorner(String.valueOf(data.get("Greater Boundary Corner")));
        Object owner = data.get("Owner");
        // An empty owner marks an admin claim.
        UUID ownerID = owner == null || owner.toString().trim().isEmpty() ? null : UUID.fromString(owner.toString().trim());
        // Every file becomes a top-level claim because Parent Claim ID is never read, so a
        // subdivision counts as its own claim, whereas GriefPrevention attaches it to its parent.
        return new Claim(lesser, greater, ownerID);
    }

    /** "world;x;y;z", the way GriefPrevention writes a corner. */
    private static Location parseCorner(String text) {
        String[] parts = text.split(";");
        if (parts.length != 4)
            throw new IllegalArgumentException("bad corner '" + text + "'");
        World world = Bukkit.getWorld(parts[0].trim());
        if (world == null)
            throw new IllegalArgumentException("no world '" + parts[0].trim() + "'");
        return new Location(world, Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
    }

    public Collection<Claim> getClaims() {
        return Collections.unmodifiableList(claims);
    }

    /** The claims that overlap chunk (chunkx, chunkz) in any world. */
    public Collection<Claim> getClaims(int chunkx, int chunkz) {
        List<Claim> found = new ArrayList<>();
        for (Claim claim : claims) {
            Location low = claim.getLesserBoundaryCorner();
            Location high = claim.getGreaterBoundaryCorner();
            if ((low.getBlockX() >> 4) <= chunkx && chunkx <= (high.getBlockX() >> 4)
                && (low.getBlockZ() >> 4) <= chunkz && chunkz <= (high.getBlockZ() >> 4))
                found.add(claim);
        }
        return found;
    }

    /** The claims in location's world within the chunks around it. */
    public Set<Claim> getNearbyClaims(Location location) {
        Set<Claim> found = new HashSet<>();
        int lowChunkX = (location.getBlockX() - NEARBY_RADIUS) >> 4;
        int highChunkX = (location.getBlockX() + NEARBY_RADIUS) >> 4;
        int lowChunkZ = (location.getBlockZ() - NEARBY_RADIUS) >> 4;
        int highChunkZ = (location.getBlockZ() + NEARBY_RADIUS) >> 4;
        for (int cx = lowChunkX; cx <= highChunkX; cx++) {
            for (int cz = lowChunkZ; cz <= highChunkZ; cz++) {
                for (Claim claim : getClaims(cx, cz)) {
                    if (claim.getLesserBoundaryCorner().getWorld().equals(location.getWorld()))
                        found.add(claim);
                }
            }
        }
        return found;
    }
}
