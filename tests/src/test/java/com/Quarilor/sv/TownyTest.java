/*
 * Tests the drawing of Towny town land. The /svis towny command colours each claimed chunk by its
 * relation to the viewer's town, and /town claim and /town unclaim cause a redraw a few ticks
 * later. The host holds a towns file, and the scripts give permissions, place players, run
 * commands and dump particles into files. The helpers filter those files by dust colour, and the
 * tests count points by position, so a count of 0 for an out-of-place condition means every point
 * lies where it should.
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

/** /svis towny and its redraw after /town claim and /town unclaim. */
class TownyTest {

    // Alpha claims chunks 0,0 and 1,0 and counts Evil (chunk 0,1) an enemy; Rest holds chunk -1,0.
    static final String TOWNS = "towns:\n"
        + "  Alpha: {residents: [alice], enemies: [Evil], blocks: ['0,0', '1,0']}\n"
        + "  Evil: {residents: [eve], blocks: ['0,1']}\n"
        + "  Rest: {residents: [rob], blocks: ['-1,0']}\n";

    static Host host() throws Exception {
        return new Host().file("plugins/Towny/towns.yml", TOWNS);
    }

    /** The distinct points of one dust colour in a particles file. */
    static List<Particle> points(Host host, String file, String colour) throws Exception {
        // Only REDSTONE particles are kept, matched on their rgb value. distinct() drops equal
        // particles, so a point drawn twice is counted once and the counts below are counts of
        // positions.
        return host.particles(file).stream().filter(p -> p.name().equals("REDSTONE") && p.rgb().equals(colour)).distinct().toList();
    }

    /**
     * The callers pass a condition that describes misplaced points, so a result of 0 means all the
     * points are in place.
     */
    static long count(List<Particle> points, Predicate<Particle> where) {
        return points.stream().filter(where).count();
    }

    @Test
    void townyCommandDrawsTheTownChunksByTheirRelation() throws Exception {
        Host host = host();
        // alice stands in Alpha's chunk 0,0, and eve stands in Evil's chunk 0,1, since z 24 falls
        // in 16..31. carl stands at 200 64 200, far from every claimed chunk.
        String out = host.run("perm alice sv.command.towny", "perm eve sv.command.towny", "perm carl sv.command.towny",
            "join alice 8 64 8", "join eve 8 64 24", "join carl 200 64 200",
            "cmd alice /svis towny", "cmd eve /svis towny", "cmd carl /svis towny", "tick 40",
            "particles alice alice.txt", "particles eve eve.txt", "particles carl");
        // Towny.Area's effects: 1 Own land, 2 Enemy land, 3 Resident land.
        List<String> colours = host.colours("Towny.Area");
        String own = colours.get(0), enemy = colours.get(1), resident = colours.get(2);

        // alice: her town's two chunks, the enemy chunk and the neutral one, each in its cells (the config's Climbing: false
        // keeps the points a block below her feet).
        assertTrue(particleCountLines(out, "alice").get(0).endsWith(" min -16 63 0 max 32 63 32"), out);
        // The box x -16..32, z 0..32 covers four chunks: Rest's chunk -1,0 at x -16..0, Alpha's
        // two chunks at x 0..32, and Evil's chunk 0,1 at z 16..32.
        List<Particle> mine = points(host, "alice.txt", own), foes = points(host, "alice.txt", enemy),
            others = points(host, "alice.txt", resident);
        // Own-land points must stay within Alpha's chunks, x 0..32 and z 0..16, and all of them
        // must lie at y 63.
        assertEquals(0, count(mine, p -> p.x() < 0 || p.x() > 32 || p.z() < 0 || p.z() > 16 || p.y() != 63));
        // Enemy points may lie only in Evil's chunk, x 0..16 and z 16..32.
        assertEquals(0, count(foes, p -> p.x() < 0 || p.x() > 16 || p.z() < 16 || p.z() > 32));
        // Resident-land points may lie only in Rest's chunk, x -16..0 and z 0..16.
        assertEquals(0, count(others, p -> p.x() < -16 || p.x() > 0 || p.z() < 0 || p.z() > 16));
        assertTrue(foes.size() > 0 && others.size() > 0);

        // Where her town meets the enemy (z = 16) both cells draw their edge, a line of 17 points a block apart
        // each; between her own two chunks (x = 16) there is none. (Each cell also has ten dots scattered in it.)
        assertEquals(17, count(mine, p -> p.z() == 15.9 && p.x() <= 16 && p.x() == Math.rint(p.x())));
        assertEquals(17, count(foes, p -> p.z() == 16.1 && p.x() == Math.rint(p.x())));
        // Along the shared line x = 16 between Alpha's own chunks, the whole-number z values from
        // 1 to 15 must show fewer than 4 points. This leaves room for a scattered dot to land
        // there by chance while still ruling out a drawn edge.
        assertTrue(count(mine, p -> (p.x() == 15.9 || p.x() == 16.1) && p.z() > 0.5 && p.z() < 15.5 && p.z() == Math.rint(p.z())) < 4);

        // eve: her own chunk is Own land; Alpha is no enemy of Evil's, so its land is Resident land.
        assertEquals(0, count(points(host, "eve.txt", own), p -> p.x() < 0 || p.x() > 16 || p.z() < 16 || p.z() > 32));
        // For eve, Alpha's land must appear in the resident colour and never in the enemy colour.
        assertTrue(points(host, "eve.txt", resident).size() > 0 && points(host, "eve.txt", enemy).isEmpty());

        // With no claimed chunk nearby, carl gets the message and the single count 0.
        assertTrue(out.contains("[carl] There is no town land around you"), out);
        assertEquals(List.of("0"), particleCountLines(out, "carl"), out);
    }

    @Test
    void claimAndUnclaimRedrawTwoTicksLaterForPlayersWithTheNode() throws Exception {
        // alice and frank hold sv.towny.use and claim or unclaim. dan holds the node but runs only
        // /town list and /town, and erin runs /town claim without the node. Each of alice's and
        // frank's dumps after two ticks is still empty, while the dump after one more tick is not,
        // which pins the redraw to that tick.
        String out = host().run("perm alice sv.towny.use", "perm frank sv.towny.use", "perm dan sv.towny.use",
            "join alice 8 64 8", "join frank 8 64 8", "join dan 8 64 8", "join erin 8 64 8",
            "cmd alice /town claim", "cmd frank /town unclaim", "cmd dan /town list", "cmd dan /town", "cmd erin /town claim",
            "tick 2", "particles alice", "particles frank", "tick 1", "particles alice", "particles frank",
            "tick 20", "particles dan", "particles erin");
        assertEquals("0", particleCountLines(out, "alice").get(0), out);
        assertEquals("0", particleCountLines(out, "frank").get(0), out);
        assertFalse(particleCountLines(out, "alice").get(1).startsWith("0"), out);
        assertFalse(particleCountLines(out, "frank").get(1).startsWith("0"), out);
        // dan and erin still see nothing after 23 ticks.
        assertEquals(List.of("0"), particleCountLines(out, "dan"), out);
        assertEquals(List.of("0"), particleCountLines(out, "erin"), out);
    }
}
