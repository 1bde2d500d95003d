/*
 * Runs scripted sessions on Host and checks the particles a player was shown near WorldBorder and
 * ChunkyBorder borders. The checks cover three things. First, nothing shows until the player
 * enters a chunk near the border. Second, every particle has a colour of that type's Area effect.
 * Third, the points lie on the expected ellipse, walls or diamond. Helpers script the walks and
 * return the recorded particles, and each test applies its own shape rule to them. The last
 * WorldBorder part turns the feature off in Sv's config and expects nothing to be drawn.
 */
package com.Quarilor.sv;

import static com.Quarilor.sv.Host.particleCountLines;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Predicate;

import com.Quarilor.sv.Host.Particle;

import org.junit.jupiter.api.Test;

/** WorldBorder and ChunkyBorder: a world's border is drawn to a player who moves into a chunk near it. */
class BorderTest {

    // alice crosses from chunk 0 into chunk 1, 24 blocks from the border at x 40; bob goes far away.
    static final String[] NEAR_AND_FAR = { "join alice 0.5 64 0.5", "join bob 0.5 64 0.5", "move alice 8.5 64 0.5", "tick 3",
        "particles alice", "move alice 16.5 64 0.5", "tick 15", "particles alice p.txt", "move bob 0.5 64 200.5", "tick 15",
        "particles bob" };

    /** Runs alice near the border and bob far from it; checks the particles alice was shown and returns them. */
    static List<Particle> drawnNearOnly(Host host, String type) throws Exception {
        // The script runs in order. alice's first particles line follows a move that stays in
        // chunk 0, and her second, after she enters chunk 1, is saved to p.txt.
        String out = host.run(NEAR_AND_FAR);
        // Moving within the first chunk draws nothing.
        assertEquals("0", particleCountLines(out, "alice").get(0), out);
        // bob ends at z 200.5, far beyond every border tested here, which reaches at most 20
        // blocks from the centre on Z, so he is shown nothing.
        assertTrue(out.contains("[particles bob] 0\n"), out);
        List<Particle> particles = host.particles("p.txt");
        assertFalse(particles.isEmpty(), out);
        // Every recorded particle must use one of the colours configured under the type's Area
        // effect, for example WorldBorder.Area.
        List<String> colours = host.colours(type + ".Area");
        for (Particle p : particles)
            assertTrue(colours.contains(p.rgb()), p::toString);
        return particles;
    }

    /** alice walks at y 10 from z 40 to 55, into chunk 3: near a round border's side 60 from the centre. */
    static List<Particle> drawnLowNearZ(Host host) throws Exception {
        // alice stays at y 10, so the band checks below show the wall follows her height rather
        // than a fixed y 64.
        String out = host.run("join alice 0.5 10 40.5", "move alice 0.5 10 55.5", "tick 15", "particles alice p.txt");
        List<Particle> particles = host.particles("p.txt");
        // The wall reaches above the player, within the band 10 blocks round y 10.
        assertTrue(particles.stream().anyMatch(p -> p.y() > 12), out);
        // The range 0 to 20 is her y of 10 plus or minus the band of 10 blocks.
        assertAll(particles, p -> p.y() >= 0 && p.y() <= 20);
        return particles;
    }

    /** alice walks at x 106 from z 30 to 42, into chunk 2: onto an oval 150 by 60 round 0,0, between its axes. */
    static List<Particle> drawnBesideBetweenAxes(Host host) throws Exception {
        String out = host.run("join alice 106.5 64 30.5", "move alice 106.5 64 42.5", "tick 15", "particles alice p.txt");
        List<Particle> particles = host.particles("p.txt");
        // The ellipse 150.5 by 60.5 crosses x 106.5 at about z 42.7, a quarter block from where
        // alice stops, so some point must lie close to her.
        assertTrue(particles.stream().anyMatch(p -> Math.hypot(p.x() - 106.5, p.z() - 42.5) < 2), out);
        return particles;
    }

    /**
     * Fails on the first particle that breaks the rule and names it in the message. An empty list
     * passes.
     */
    static void assertAll(List<Particle> points, Predicate<Particle> on) {
        for (Particle p : points)
            assertTrue(on.test(p), p::toString);
    }

    /** On the ellipse round 0,0 with these half widths. */
    static boolean onEllipse(Particle p, double rx, double rz) {
        // Tests the ellipse equation, not a distance. For rx 40.5, the point 40.5, 0 gives 1 - 1 =
        // 0 and passes.
        return Math.abs(p.x() * p.x() / (rx * rx) + p.z() * p.z() / (rz * rz) - 1) < 0.001;
    }

    /** On an upright wall x = one of xs or z = one of zs, within the band 10 blocks round the player's y 64. */
    static boolean onWalls(Particle p, double x1, double x2, double z1, double z2) {
        // Exact equality means a wall point must lie on the wall plane itself, and the Y range is
        // 64 plus or minus 10.
        return (p.x() == x1 || p.x() == x2 || p.z() == z1 || p.z() == z2) && p.y() >= 54 && p.y() <= 74;
    }

    static String worldBorder(String round, String worldShape) {
        // Builds WorldBorder's config for a border round 0, 0 with radii 40 and 20. worldShape is
        // placed inside the world's map, so a non-empty value must start with a comma.
        return "round-border: " + round + "\nworlds:\n  world: {x: 0, z: 0, radiusX: 40, radiusZ: 20" + worldShape + "}\n";
    }

    @Test
    void worldBorderIsDrawnNearItAsACylinderOrSquareWallsUnlessTurnedOff() throws Exception {
        Host round = new Host().file("plugins/WorldBorder/config.yml", worldBorder("true", ""));
        // Radii 40 and 20 take the blocks -40..40 and -20..20: a wall 81 by 41 blocks across.
        assertAll(drawnNearOnly(round, "WorldBorder"), p -> onEllipse(p, 40.5, 20.5));
        // An oval is near by its short radius too.
        Host oval = new Host().file("plugins/WorldBorder/config.yml", "round-border: true\nworlds:\n  world: {x: 0, z: 0, radiusX: 150, radiusZ: 60}\n");
        // alice at x 0.5 and z 55.5 is about 5 blocks inside the short radius of 60.5, so a border
        // 150 blocks long on X is still near her.
        assertAll(drawnLowNearZ(oval), p -> onEllipse(p, 150.5, 60.5));
        assertAll(drawnBesideBetweenAxes(oval), p -> onEllipse(p, 150.5, 60.5));

        // The world's own shape overrides the global one.
        Host square = new Host().file("plugins/WorldBorder/config.yml", worldBorder("true", ", shape-round: false"));
        List<Particle> walls = drawnNearOnly(square, "WorldBorder");
        // The square keeps WorldBorder's inclusive radii: the west wall is on x -40 and the east
        // wall on x 41, one past the last block at 40.
        assertAll(walls, p -> onWalls(p, -40, 41, -20, 21));
        // Checked separately, because onWalls alone would also pass with only the west and north
        // walls drawn.
        assertTrue(walls.stream().anyMatch(p -> p.x() == 41) && walls.stream().anyMatch(p -> p.z() == 21), "east and south walls");

        // Rewrites the Sv config file that exists after the first run, and the next run on the
        // same Host then reads the switched-off flag.
        square.file("plugins/Sv/config.yml", square.read("plugins/Sv/config.yml").replace("WorldBorder: true", "WorldBorder: false"));
        // The same join and chunk change as before, so only the switch differs and no particles
        // may show.
        String out = square.run("join alice 0.5 64 0.5", "move alice 16.5 64 0.5", "tick 15", "particles alice");
        assertTrue(out.contains("[particles alice] 0\n"), out);
    }

    static Host chunky(String shape) throws Exception {
        // radiusZ is given here, so the stub's fallback to radiusX does not apply.
        return new Host().file("plugins/ChunkyBorder/borders.yml",
            "world: {shape: " + shape + ", centerX: 0, centerZ: 0, radiusX: 40, radiusZ: 20}\n");
    }

    @Test
    void chunkyBorderIsDrawnNearItByItsShape() throws Exception {
        // The same radii as the round WorldBorder, and the same ellipse widened by half a block.
        assertAll(drawnNearOnly(chunky("ellipse"), "ChunkyBorder"), p -> onEllipse(p, 40.5, 20.5));
        // A circle of radius 60 reaches z 60.5 at x 0.5, which alice approaches from inside at y
        // 10.
        assertAll(drawnLowNearZ(new Host().file("plugins/ChunkyBorder/borders.yml",
            "world: {shape: circle, centerX: 0, centerZ: 0, radiusX: 60, radiusZ: 60}\n")), p -> onEllipse(p, 60.5, 60.5));
        assertAll(drawnBesideBetweenAxes(new Host().file("plugins/ChunkyBorder/borders.yml",
            "world: {shape: ellipse, centerX: 0, centerZ: 0, radiusX: 150, radiusZ: 60}\n")), p -> onEllipse(p, 150.5, 60.5));

        List<Particle> walls = drawnNearOnly(chunky("rectangle"), "ChunkyBorder");
        // ChunkyBorder's rectangle puts its east and south walls on x 40 and z 20, one block in
        // from WorldBorder's 41 and 21 above.
        assertAll(walls, p -> onWalls(p, -40, 40, -20, 20));
        assertTrue(walls.stream().anyMatch(p -> p.x() == 40) && walls.stream().anyMatch(p -> p.z() == 20), "east and south walls");

        // The diamond's corners 40 east and west, 20 north and south: its sides |x| / 40 + |z| / 20 = 1,
        // drawn through the middle of the blocks they cross.
        List<Particle> sides = drawnNearOnly(chunky("diamond"), "ChunkyBorder");
        // The 0.04 tolerance allows a point up to 0.04 * 40 = 1.6 blocks off the side on X, or 0.8
        // on Z.
        assertAll(sides, p -> Math.abs(Math.abs(p.x() - 0.5) / 40 + Math.abs(p.z() - 0.5) / 20 - 1) < 0.04 && p.y() >= 54 && p.y() <= 74);
        // x > 38 needs points near the east tip at x 40, and z > 19 needs points near the south
        // tip at z 20.
        assertTrue(sides.stream().anyMatch(p -> p.x() > 38) && sides.stream().anyMatch(p -> p.z() > 19), "east corner and south side");
    }
}
