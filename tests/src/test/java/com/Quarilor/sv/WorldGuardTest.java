/*
 * Tests the drawing of WorldGuard regions read from a regions file: a scan around the player, one
 * region by name, the depth cut for tall regions, a short polygon edge, and the cases where
 * nothing is drawn. Hosts are built with WorldEdit and WorldGuard present and with the given
 * regions. After a script runs, the particle file is split into cuboid and polygon points by x,
 * since all cuboid points lie below x 8 and all polygon points above it. Each part's bounding box
 * and colours are then checked.
 */
package com.Quarilor.sv;

import static com.Quarilor.sv.Host.bounds;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import com.Quarilor.sv.Host.Particle;

import org.junit.jupiter.api.Test;

/** /svis wg: the regions around the player, a region by name, and what stops it. */
class WorldGuardTest {

    // spawn holds blocks -5..5 (y 60..70): its cuboid runs to the outer corner 6 71 6. shop's polygon is
    // drawn through its points' block centres, from y 60 to the top of block 80. far lies past the scan.
    static final String REGIONS = "regions:\n"
        + "  spawn: {type: cuboid, min: {x: -5, y: 60, z: -5}, max: {x: 5, y: 70, z: 5}, priority: 0}\n"
        + "  shop: {type: poly2d, min-y: 60, max-y: 80, points: [{x: 10, z: 0}, {x: 20, z: 0}, {x: 15, z: 10}], priority: 5}\n"
        + "  far: {type: cuboid, min: {x: 100, y: 60, z: 100}, max: {x: 110, y: 70, z: 110}}\n";
    /**
     * Both arrays are in the order minX, minY, minZ, maxX, maxY, maxZ. spawn's maximum of 5, 70, 5
     * becomes 6, 71, 6 at the outer faces. shop's points 10..20 and 0..10 move 0.5 onto block
     * centres, and its y runs from 60 to 81, the top of block 80.
     */
    static final double[] SPAWN = { -5, 60, -5, 6, 71, 6 }, SHOP = { 10.5, 60, 0.5, 20.5, 81, 10.5 };
    /**
     * Splitting at x 8 works because spawn ends at 6 and shop starts at 10.5. far is never drawn,
     * so it does not need to be told apart.
     */
    static final Predicate<Particle> CUBOID = p -> p.x() < 8, POLYGON = CUBOID.negate();

    /** A run folder with WorldEdit and WorldGuard, holding these regions in the world `world`. */
    static Host regions(String yaml) throws Exception {
        // An empty string under plugins/WorldEdit/ makes WorldEdit present without giving it any
        // settings.
        return new Host().file("plugins/WorldEdit/", "").file("plugins/WorldGuard/worlds/world/regions.yml", yaml);
    }

    static Host host(String playerData) throws Exception {
        Host host = regions(REGIONS);
        // Callers pass indented player entries, and the Data: header is added here.
        return playerData == null ? host : host.file("plugins/Sv/playerData.yml", "Data:\n" + playerData);
    }

    static Set<String> colours(List<Particle> particles, Predicate<Particle> which) {
        // These are the distinct colours of the particles that pass the filter.
        return particles.stream().filter(which).map(Particle::rgb).collect(Collectors.toSet());
    }

    @Test
    void nearbyRegionsAreDrawnCuboidsAndPolygonsEachOnItsBounds() throws Exception {
        Host host = host(null);
        // alice stands inside spawn, and shop is close by, while far at 100 and beyond lies past
        // the scan.
        String out = host.run("perm alice sv.command.wg", "join alice 0.5 64 0.5", "cmd alice /svis wg", "tick 22", "particles alice wg.txt");
        List<Particle> drawn = host.particles("wg.txt");

        // A successful scan sends the player no message at all.
        assertFalse(out.contains("[alice]"), out);
        assertArrayEquals(SPAWN, bounds(drawn, CUBOID), out);
        assertArrayEquals(SHOP, bounds(drawn, POLYGON), out);
        // Each shape in the colours of its type's Effect1 and Effect2.
        assertEquals(Set.copyOf(host.colours("WG.Cuboid").subList(0, 2)), colours(drawn, CUBOID));
        assertEquals(Set.copyOf(host.colours("WG.Poly").subList(0, 2)), colours(drawn, POLYGON));
    }

    @Test
    void aRegionByNameIsDrawnAloneAndAnUnknownNameIsNotFound() throws Exception {
        Host host = host(null);
        String out = host.run("perm alice sv.command.wg", "perm bob sv.command.wg", "perm carl sv.command.wg", "join alice 0.5 64 0.5",
            "join bob 0.5 64 0.5", "join carl 0.5 64 0.5", "cmd alice /svis wg shop", "cmd bob /svis wg spawn", "cmd carl /svis wg nosuch",
            "tick 22", "particles alice shop.txt", "particles bob spawn.txt", "particles carl");
        List<Particle> shop = host.particles("shop.txt"), spawn = host.particles("spawn.txt");

        // Naming shop draws only the polygon, with no cuboid points.
        assertTrue(shop.stream().noneMatch(CUBOID), out);
        assertArrayEquals(SHOP, bounds(shop, POLYGON), out);
        assertTrue(spawn.stream().noneMatch(POLYGON), out);
        assertArrayEquals(SPAWN, bounds(spawn, CUBOID), out);
        // The trailing newlines make sure the whole message and the zero count line match exactly.
        assertTrue(out.contains("[carl] Can't find WorldGuard region by this name\n") && out.contains("[particles carl] 0\n"), out);
    }

    @Test
    void deepRegionsAreEachCutAtTheSameDepthBelowThePlayer() throws Exception {
        // Two nested regions run from y 0 to y 70, much deeper than 32 blocks below a player at y
        // 64.
        Host host = regions("regions:\n"
            + "  outer: {type: cuboid, min: {x: -5, y: 0, z: -5}, max: {x: 5, y: 70, z: 5}}\n"
            + "  inner: {type: cuboid, min: {x: -3, y: 0, z: -3}, max: {x: 3, y: 70, z: 3}}\n");
        String out = host.run("perm alice sv.command.wg", "join alice 0.5 64 0.5", "cmd alice /svis wg", "tick 22", "particles alice wg.txt");
        List<Particle> drawn = host.particles("wg.txt");
        // Both west walls end 32 blocks below the player's y 64.
        assertEquals(32, bounds(drawn, p -> p.x() == -5)[1], out);
        // The inner west wall at x -3 is held to its own z range, -3 to its outer face at 4.
        assertEquals(32, bounds(drawn, p -> p.x() == -3 && p.z() >= -3 && p.z() <= 4)[1], out);
    }

    @Test
    void aPolygonEdgeShorterThanTheSpacingIsStillDrawn() throws Exception {
        // Its edge from 20 0 to 20 1 is one block long; rows are checked and drawn 2 blocks apart.
        Host host = regions("regions:\n"
            + "  t: {type: poly2d, min-y: 40, max-y: 42, points: [{x: 10, z: 0}, {x: 20, z: 0}, {x: 20, z: 1}, {x: 15, z: 10}]}\n")
            .file("plugins/Sv/config.yml", "Types:\n  WG:\n    Poly:\n      Effect1:\n        RowSpacing: 2.0\n        CollumnSpacing: 0.5\n"
                + "      Effect2:\n        RowSpacing: 2.0\n");
        // alice stands at y 30, below the region's y range of 40..42.
        String out = host.run("perm alice sv.command.wg", "join alice 15.5 30 3.5", "cmd alice /svis wg t", "tick 22", "particles alice wg.txt");
        List<Particle> drawn = host.particles("wg.txt");
        // A point at x 20.5, z 1 on the floor y 40 shows that the one-block edge got a point even
        // though rows are only checked every 2 blocks.
        assertTrue(drawn.stream().anyMatch(p -> p.x() == 20.5 && p.y() == 40 && p.z() == 1), out);
        // Adding the coordinates together makes any NaN or infinity among them show in the sum.
        assertTrue(drawn.stream().allMatch(p -> Double.isFinite(p.x() + p.y() + p.z())), out);
    }

    @Test
    void withoutWorldGuardOrWithTheTypeDisabledNothingIsDrawn() throws Exception {
        // WorldEdit is present here but WorldGuard is not.
        String out = new Host().file("plugins/WorldEdit/", "").run("perm alice sv.command.wg", "join alice", "cmd alice /svis wg");
        assertTrue(out.contains("[alice] WorldGuard is not installed"), out);

        out = host("  bob:\n    WG:\n      Cuboid:\n        Enabled: false\n").run("perm bob sv.command.wg", "join bob 0.5 64 0.5",
            "cmd bob /svis wg", "cmd bob /svis wg shop", "tick 22", "particles bob");
        // With only Cuboid off, both the scan and the named shop report the disabled type, exactly
        // twice in all, and nothing is drawn.
        assertEquals(2, out.split("\\[bob\\] You have disabled this selection visualization type\n", -1).length - 1, out);
        assertTrue(out.contains("[particles bob] 0\n"), out);
    }

    @Test
    void playerSettingsHideOnePolygonTypeOrEverythingAndAnEmptyScanSaysNotInARegion() throws Exception {
        // alice hides polygons, and bob has everything off. carl stands at 50 64 50, outside every
        // region.
        Host host = host("  alice:\n    WG:\n      Poly:\n        Enabled: false\n  bob:\n    Enabled: false\n");
        String out = host.run("perm alice sv.command.wg", "perm bob sv.command.wg", "perm carl sv.command.wg", "join alice 0.5 64 0.5",
            "join bob 0.5 64 0.5", "join carl 50 64 50", "cmd alice /svis wg", "cmd bob /svis wg", "cmd carl /svis wg", "tick 22",
            "particles alice wg.txt");
        List<Particle> drawn = host.particles("wg.txt");

        // alice still sees spawn's cuboid in full.
        assertArrayEquals(SPAWN, bounds(drawn, CUBOID), out);
        assertTrue(drawn.stream().noneMatch(POLYGON), out);
        assertTrue(out.contains("[bob] You have disabled all selection visualizations"), out);
        // For carl the scan finds no region around him and reports it.
        assertTrue(out.contains("[carl] You are not in WorldGuard region\n"), out);
    }
}
