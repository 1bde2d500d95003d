package com.Quarilor.sv;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

/** WorldBorder and ChunkyBorder: a world's border is drawn to a player who moves into a chunk near it. */
class BorderTest {

    // alice crosses from chunk 0 into chunk 1, 24 blocks from the border at x 40; bob goes far away.
    static final String[] NEAR_AND_FAR = { "join alice 0.5 64 0.5", "join bob 0.5 64 0.5", "move alice 8.5 64 0.5", "tick 3",
        "particles alice", "move alice 16.5 64 0.5", "tick 15", "particles alice p.txt", "move bob 0.5 64 200.5", "tick 15",
        "particles bob" };

    /** Runs alice near the border and bob far from it; checks the particles alice was shown and returns them. */
    static List<double[]> drawnNearOnly(Host host, String type) throws Exception {
        String out = host.run(NEAR_AND_FAR);
        // Moving within the first chunk draws nothing.
        assertTrue(out.split("\\[particles alice\\] ")[1].startsWith("0\n"), out);
        assertTrue(out.contains("[particles bob] 0\n"), out);
        List<String> lines = host.read("p.txt").lines().toList();
        assertFalse(lines.isEmpty(), out);
        List<String> colours = JobsAndCmiTest.colours(host, type);
        for (String line : lines)
            assertTrue(colours.contains(line.split(" ", 5)[4]), line);
        return lines.stream().map(l -> l.split(" ")).map(p -> new double[] { Double.parseDouble(p[0]), Double.parseDouble(p[1]),
            Double.parseDouble(p[2]) }).toList();
    }

    static void assertAll(List<double[]> points, Predicate<double[]> on) {
        for (double[] p : points)
            assertTrue(on.test(p), p[0] + " " + p[1] + " " + p[2]);
    }

    /** On the ellipse round 0,0 with these half widths. */
    static boolean onEllipse(double[] p, double rx, double rz) {
        return Math.abs(p[0] * p[0] / (rx * rx) + p[2] * p[2] / (rz * rz) - 1) < 0.001;
    }

    /** On an upright wall x = one of xs or z = one of zs, within the band 10 blocks round the player's y 64. */
    static boolean onWalls(double[] p, double x1, double x2, double z1, double z2) {
        return (p[0] == x1 || p[0] == x2 || p[2] == z1 || p[2] == z2) && p[1] >= 54 && p[1] <= 74;
    }

    static String worldBorder(String round, String worldShape) {
        return "round-border: " + round + "\nworlds:\n  world: {x: 0, z: 0, radiusX: 40, radiusZ: 20" + worldShape + "}\n";
    }

    @Test
    void worldBorderIsDrawnNearItAsACylinderOrSquareWallsUnlessTurnedOff() throws Exception {
        Host round = new Host().file("plugins/WorldBorder/config.yml", worldBorder("true", ""));
        // Radii 40 and 20 take the blocks -40..40 and -20..20: a wall 81 by 41 blocks across.
        assertAll(drawnNearOnly(round, "WorldBorder"), p -> onEllipse(p, 40.5, 20.5));

        // The world's own shape overrides the global one.
        Host square = new Host().file("plugins/WorldBorder/config.yml", worldBorder("true", ", shape-round: false"));
        List<double[]> walls = drawnNearOnly(square, "WorldBorder");
        assertAll(walls, p -> onWalls(p, -40, 41, -20, 21));
        assertTrue(walls.stream().anyMatch(p -> p[0] == 41) && walls.stream().anyMatch(p -> p[2] == 21), "east and south walls");

        square.file("plugins/Sv/config.yml", square.read("plugins/Sv/config.yml").replace("WorldBorder: true", "WorldBorder: false"));
        String out = square.run("join alice 0.5 64 0.5", "move alice 16.5 64 0.5", "tick 15", "particles alice");
        assertTrue(out.contains("[particles alice] 0\n"), out);
    }

    static Host chunky(String shape) throws Exception {
        return new Host().file("plugins/ChunkyBorder/borders.yml",
            "world: {shape: " + shape + ", centerX: 0, centerZ: 0, radiusX: 40, radiusZ: 20}\n");
    }

    @Test
    void chunkyBorderIsDrawnNearItByItsShape() throws Exception {
        assertAll(drawnNearOnly(chunky("ellipse"), "ChunkyBorder"), p -> onEllipse(p, 40.5, 20.5));

        List<double[]> walls = drawnNearOnly(chunky("rectangle"), "ChunkyBorder");
        assertAll(walls, p -> onWalls(p, -40, 40, -20, 20));
        assertTrue(walls.stream().anyMatch(p -> p[0] == 40) && walls.stream().anyMatch(p -> p[2] == 20), "east and south walls");

        // The diamond's corners 40 east and west, 20 north and south: its sides |x| / 40 + |z| / 20 = 1,
        // drawn through the middle of the blocks they cross.
        List<double[]> sides = drawnNearOnly(chunky("diamond"), "ChunkyBorder");
        assertAll(sides, p -> Math.abs(Math.abs(p[0] - 0.5) / 40 + Math.abs(p[2] - 0.5) / 20 - 1) < 0.04 && p[1] >= 54 && p[1] <= 74);
        assertTrue(sides.stream().anyMatch(p -> p[0] > 38) && sides.stream().anyMatch(p -> p[2] > 19), "east corner and south side");
    }
}
