package com.Quarilor.sv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** /svis towny and its redraw after /town claim and /town unclaim (issue #7). */
class TownyTest {

    // Alpha claims chunks 0,0 and 1,0 and counts Evil (chunk 0,1) an enemy; Rest holds chunk -1,0.
    static final String TOWNS = "towns:\n"
        + "  Alpha: {residents: [alice], enemies: [Evil], blocks: ['0,0', '1,0']}\n"
        + "  Evil: {residents: [eve], blocks: ['0,1']}\n"
        + "  Rest: {residents: [rob], blocks: ['-1,0']}\n";

    static Host host() throws Exception {
        return new Host().file("plugins/Towny/towns.yml", TOWNS);
    }

    /** The colour "r g b" of a Towny effect (1 Own land, 2 Enemy land, 3 Resident land) in the generated config.yml. */
    static String colour(Host host, int effect) throws Exception {
        Matcher m = Pattern.compile("\n  Towny:\n    Area:\n(?:.*\n)*?      Effect" + effect + ":\n(?:.*\n)*?        Color: (\\d+);(\\d+);(\\d+)")
            .matcher(host.read("plugins/Sv/config.yml"));
        assertTrue(m.find());
        return m.group(1) + " " + m.group(2) + " " + m.group(3);
    }

    /** The distinct points ("x y z") of one colour in a particles file. */
    static List<double[]> points(Host host, String file, String colour) throws Exception {
        return Files.readAllLines(host.dir.resolve(file)).stream().filter(l -> l.endsWith(" REDSTONE " + colour)).distinct()
            .map(l -> l.split(" ")).map(w -> new double[] { Double.parseDouble(w[0]), Double.parseDouble(w[1]), Double.parseDouble(w[2]) })
            .collect(Collectors.toList());
    }

    static long count(List<double[]> points, Predicate<double[]> where) {
        return points.stream().filter(where).count();
    }

    /** What each `particles <player>` printed as its first line: the count, then the corners. */
    static List<String> counts(String out, String player) {
        String prefix = "[particles " + player + "] ";
        return out.lines().filter(l -> l.startsWith(prefix) && Character.isDigit(l.charAt(prefix.length())))
            .map(l -> l.substring(prefix.length())).collect(Collectors.toList());
    }

    @Test
    void townyCommandDrawsTheTownChunksByTheirRelation() throws Exception {
        Host host = host();
        String out = host.run("perm alice sv.command.towny", "perm eve sv.command.towny", "perm carl sv.command.towny",
            "join alice 8 64 8", "join eve 8 64 24", "join carl 200 64 200",
            "cmd alice /svis towny", "cmd eve /svis towny", "cmd carl /svis towny", "tick 40",
            "particles alice alice.txt", "particles eve eve.txt", "particles carl");
        String own = colour(host, 1), enemy = colour(host, 2), resident = colour(host, 3);

        // alice: her town's two chunks, the enemy chunk and the neutral one, each in its cells (points stand on the ground).
        assertTrue(counts(out, "alice").get(0).endsWith(" min -16 64 0 max 32 64 32"), out);
        List<double[]> mine = points(host, "alice.txt", own), foes = points(host, "alice.txt", enemy),
            others = points(host, "alice.txt", resident);
        assertEquals(0, count(mine, p -> p[0] < 0 || p[0] > 32 || p[2] < 0 || p[2] > 16 || p[1] != 64));
        assertEquals(0, count(foes, p -> p[0] < 0 || p[0] > 16 || p[2] < 16 || p[2] > 32));
        assertEquals(0, count(others, p -> p[0] < -16 || p[0] > 0 || p[2] < 0 || p[2] > 16));
        assertTrue(foes.size() > 0 && others.size() > 0);

        // Where her town meets the enemy (z = 16) both cells draw their edge, a line of 17 points a block apart
        // each; between her own two chunks (x = 16) there is none. (Each cell also has ten dots scattered in it.)
        assertEquals(17, count(mine, p -> p[2] == 15.9 && p[0] <= 16 && p[0] == Math.rint(p[0])));
        assertEquals(17, count(foes, p -> p[2] == 16.1 && p[0] == Math.rint(p[0])));
        assertTrue(count(mine, p -> (p[0] == 15.9 || p[0] == 16.1) && p[2] > 0.5 && p[2] < 15.5 && p[2] == Math.rint(p[2])) < 4);

        // eve: her own chunk is Own land; Alpha is no enemy of Evil's, so its land is Resident land.
        assertEquals(0, count(points(host, "eve.txt", own), p -> p[0] < 0 || p[0] > 16 || p[2] < 16 || p[2] > 32));
        assertTrue(points(host, "eve.txt", resident).size() > 0 && points(host, "eve.txt", enemy).isEmpty());

        assertTrue(out.contains("[carl] There is no town land around you"), out);
        assertEquals(List.of("0"), counts(out, "carl"), out);
    }

    @Test
    void claimAndUnclaimRedrawTwoTicksLaterForPlayersWithTheNode() throws Exception {
        String out = host().run("perm alice sv.towny.use", "perm frank sv.towny.use", "perm dan sv.towny.use",
            "join alice 8 64 8", "join frank 8 64 8", "join dan 8 64 8", "join erin 8 64 8",
            "cmd alice /town claim", "cmd frank /town unclaim", "cmd dan /town list", "cmd dan /town", "cmd erin /town claim",
            "tick 2", "particles alice", "particles frank", "tick 1", "particles alice", "particles frank",
            "tick 20", "particles dan", "particles erin");
        assertEquals("0", counts(out, "alice").get(0), out);
        assertEquals("0", counts(out, "frank").get(0), out);
        assertFalse(counts(out, "alice").get(1).startsWith("0"), out);
        assertFalse(counts(out, "frank").get(1).startsWith("0"), out);
        assertEquals(List.of("0"), counts(out, "dan"), out);
        assertEquals(List.of("0"), counts(out, "erin"), out);
    }
}
