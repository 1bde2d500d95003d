package com.Quarilor.sv;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** /svis wg: the regions around the player, a region by name, and what stops it (issue #4). */
class WorldGuardTest {

    // spawn holds blocks -5..5 (y 60..70): its cuboid runs to the outer corner 6 71 6. shop's polygon is
    // drawn through its points' block centres, from y 60 to the top of block 80. far lies past the scan.
    static final String REGIONS = "regions:\n"
        + "  spawn: {type: cuboid, min: {x: -5, y: 60, z: -5}, max: {x: 5, y: 70, z: 5}, priority: 0}\n"
        + "  shop: {type: poly2d, min-y: 60, max-y: 80, points: [{x: 10, z: 0}, {x: 20, z: 0}, {x: 15, z: 10}], priority: 5}\n"
        + "  far: {type: cuboid, min: {x: 100, y: 60, z: 100}, max: {x: 110, y: 70, z: 110}}\n";
    static final double[] SPAWN = { -5, 60, -5, 6, 71, 6 }, SHOP = { 10.5, 60, 0.5, 20.5, 81, 10.5 };
    static final Predicate<String[]> CUBOID = p -> Double.parseDouble(p[0]) < 8, POLYGON = CUBOID.negate();

    static Host host(String playerData) throws Exception {
        Host host = new Host().file("plugins/WorldEdit/", "").file("plugins/WorldGuard/worlds/world/regions.yml", REGIONS);
        return playerData == null ? host : host.file("plugins/Sv/playerData.yml", "Data:\n" + playerData);
    }

    /** The lines `x y z NAME r g b` of a `particles <player> <file>` dump. */
    static List<String[]> particles(Host host, String file) throws Exception {
        return host.read(file).lines().map(l -> l.split(" ")).collect(Collectors.toList());
    }

    /** Lowest then highest x y z of the particles that pass the filter. */
    static double[] bounds(List<String[]> particles, Predicate<String[]> which) {
        double[] b = { Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
        for (String[] p : particles)
            for (int i = 0; which.test(p) && i < 3; i++) {
                b[i] = Math.min(b[i], Double.parseDouble(p[i]));
                b[i + 3] = Math.max(b[i + 3], Double.parseDouble(p[i]));
            }
        return b;
    }

    static Set<String> colours(List<String[]> particles, Predicate<String[]> which) {
        return particles.stream().filter(which).map(p -> p[4] + " " + p[5] + " " + p[6]).collect(Collectors.toSet());
    }

    /** The colours "r g b" of Effect1 and Effect2 of Types.WG.<shape> in the generated config.yml. */
    static Set<String> typeColours(Host host, String shape) throws Exception {
        String config = host.read("plugins/Sv/config.yml");
        int at = config.indexOf("\n    " + shape + ":\n", config.indexOf("\n  WG:\n"));
        Matcher m = Pattern.compile("Color: (\\d+);(\\d+);(\\d+)").matcher(config);
        Set<String> found = new HashSet<>();
        for (int i = 0; i < 2 && m.find(at); i++, at = m.end())
            found.add(m.group(1) + " " + m.group(2) + " " + m.group(3));
        return found;
    }

    @Test
    void nearbyRegionsAreDrawnCuboidsAndPolygonsEachOnItsBounds() throws Exception {
        Host host = host(null);
        String out = host.run("perm alice sv.command.wg", "join alice 0.5 64 0.5", "cmd alice /svis wg", "tick 22", "particles alice wg.txt");
        List<String[]> drawn = particles(host, "wg.txt");

        assertFalse(out.contains("[alice]"), out);
        assertArrayEquals(SPAWN, bounds(drawn, CUBOID), out);
        assertArrayEquals(SHOP, bounds(drawn, POLYGON), out);
        assertEquals(typeColours(host, "Cuboid"), colours(drawn, CUBOID));
        assertEquals(typeColours(host, "Poly"), colours(drawn, POLYGON));
    }

    @Test
    void aRegionByNameIsDrawnAloneAndAnUnknownNameIsNotFound() throws Exception {
        Host host = host(null);
        String out = host.run("perm alice sv.command.wg", "perm bob sv.command.wg", "perm carl sv.command.wg", "join alice 0.5 64 0.5",
            "join bob 0.5 64 0.5", "join carl 0.5 64 0.5", "cmd alice /svis wg shop", "cmd bob /svis wg spawn", "cmd carl /svis wg nosuch",
            "tick 22", "particles alice shop.txt", "particles bob spawn.txt", "particles carl");
        List<String[]> shop = particles(host, "shop.txt"), spawn = particles(host, "spawn.txt");

        assertTrue(shop.stream().noneMatch(CUBOID), out);
        assertArrayEquals(SHOP, bounds(shop, POLYGON), out);
        assertTrue(spawn.stream().noneMatch(POLYGON), out);
        assertArrayEquals(SPAWN, bounds(spawn, CUBOID), out);
        assertTrue(out.contains("[carl] Can't find WorldGuard region by this name\n") && out.contains("[particles carl] 0\n"), out);
    }

    @Test
    void withoutWorldGuardOrWithTheTypeDisabledNothingIsDrawn() throws Exception {
        String out = new Host().file("plugins/WorldEdit/", "").run("perm alice sv.command.wg", "join alice", "cmd alice /svis wg");
        assertTrue(out.contains("[alice] WorldGuard is not installed"), out);

        out = host("  bob:\n    WG:\n      Cuboid:\n        Enabled: false\n").run("perm bob sv.command.wg", "join bob 0.5 64 0.5",
            "cmd bob /svis wg", "cmd bob /svis wg shop", "tick 22", "particles bob");
        assertEquals(2, out.split("\\[bob\\] You have disabled this selection visualization type\n", -1).length - 1, out);
        assertTrue(out.contains("[particles bob] 0\n"), out);
    }

    @Test
    void playerSettingsHideOnePolygonTypeOrEverythingAndAnEmptyScanIsNotFound() throws Exception {
        Host host = host("  alice:\n    WG:\n      Poly:\n        Enabled: false\n  bob:\n    Enabled: false\n");
        String out = host.run("perm alice sv.command.wg", "perm bob sv.command.wg", "perm carl sv.command.wg", "join alice 0.5 64 0.5",
            "join bob 0.5 64 0.5", "join carl 50 64 50", "cmd alice /svis wg", "cmd bob /svis wg", "cmd carl /svis wg", "tick 22",
            "particles alice wg.txt");
        List<String[]> drawn = particles(host, "wg.txt");

        assertArrayEquals(SPAWN, bounds(drawn, CUBOID), out);
        assertTrue(drawn.stream().noneMatch(POLYGON), out);
        assertTrue(out.contains("[bob] You have disabled all selection visualizations"), out);
        assertTrue(out.contains("[carl] Can't find WorldGuard region by this name"), out);
    }
}
