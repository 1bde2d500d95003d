package com.Quarilor.sv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Jobs and CMI area selections (wooden hoe and stone axe: left click corner 1, right click corner 2). */
class JobsAndCmiTest {

    /** The dust colours ("r g b") of an area type's effects in the generated plugins/Sv/config.yml. */
    static List<String> colours(Host host, String type) throws Exception {
        String config = host.read("plugins/Sv/config.yml");
        Matcher m = Pattern.compile("\n  " + type + ":\n(.*?)\n  [A-Za-z]+:\n", Pattern.DOTALL).matcher(config + "\n  End:\n");
        assertTrue(m.find(), type);
        return Pattern.compile("Color: (\\d+);(\\d+);(\\d+)").matcher(m.group(1)).results()
            .map(r -> r.group(1) + " " + r.group(2) + " " + r.group(3)).toList();
    }

    /** The colours of the particles the player was shown, from the output of `particles <player>`. */
    static List<String> shownColours(String out, String player) {
        return Pattern.compile("\\[particles " + player + "\\] REDSTONE (\\d+ \\d+ \\d+) \\d+").matcher(out).results()
            .map(r -> r.group(1)).toList();
    }

    static Host withJobsAndCmi() throws Exception {
        return new Host().file("plugins/Jobs/", "").file("plugins/CMI/", "");
    }

    @Test
    void jobsSelectionIsDrawnForPlayersWithThePermissionAndByCommand() throws Exception {
        Host host = withJobsAndCmi();
        String out = host.run("perm alice sv.jobs.use", "perm bob sv.command.jobs", "join alice", "join bob",
            "cmd bob /svis jobs", "hold alice 0 wooden_hoe", "hold bob 0 wooden_hoe",
            "click alice left 2 63 2", "click alice right 5 66 7", "particles alice", "tick 2", "particles alice",
            "click bob left 2 63 2", "click bob right 5 66 7", "tick 3", "particles bob",
            "cmd bob /svis jobs", "tick 2", "particles bob");
        assertTrue(out.contains("[bob] You have no Jobs area selection"), out);
        assertTrue(out.contains("[alice] Jobs: corner 2 set to 5, 66, 7"), out);
        // Nothing at once, then the blocks 2,63,2 to 5,66,7 enclosed: one block wider on the high side.
        String[] alice = out.split("\\[particles alice\\] ");
        assertTrue(alice[1].startsWith("0\n"), out);
        assertTrue(alice[2].startsWith("min 2 63 2 max 6 67 8\n", alice[2].indexOf(' ') + 1), out);
        assertFalse(shownColours(out, "alice").isEmpty(), out);
        assertTrue(colours(host, "Jobs").containsAll(shownColours(out, "alice")), out);
        // Without sv.jobs.use the clicks draw nothing; the command draws the selection.
        String[] bob = out.split("\\[particles bob\\] ");
        assertTrue(bob[1].startsWith("0\n"), out);
        assertTrue(bob[2].startsWith("min 2 63 2 max 6 67 8\n", bob[2].indexOf(' ') + 1), out);
        assertTrue(colours(host, "Jobs").containsAll(shownColours(out, "bob")), out);
    }

    @Test
    void cmiVisualizationIsTakenOverOnlyForPlayersWithThePermission() throws Exception {
        Host host = withJobsAndCmi();
        String out = host.run("perm alice sv.cmi.use", "join alice", "join bob",
            "hold alice 0 stone_axe", "hold bob 0 stone_axe",
            "click alice left 2 63 2", "click alice right 5 66 7", "tick 2", "particles alice",
            "click bob left 2 63 2", "click bob right 5 66 7", "tick 3", "particles bob");
        assertTrue(out.contains("[alice] CMI: corner 2 set to 5, 66, 7"), out);
        assertFalse(out.contains("CMI draws the selection of alice"), out);
        assertTrue(out.matches("(?s).*\\[particles alice\\] \\d+ min 2 63 2 max 6 67 8\n.*"), out);
        assertFalse(shownColours(out, "alice").isEmpty(), out);
        assertTrue(colours(host, "CMI").containsAll(shownColours(out, "alice")), out);
        assertEquals(2, out.split("\\[console\\] CMI draws the selection of bob", -1).length - 1, out);
        assertTrue(out.contains("[particles bob] 0\n"), out);
    }

    @Test
    void halfSelectionsDrawNothingAndTheCommandNeedsJobsAndAPlayer() throws Exception {
        String out = withJobsAndCmi().run("perm alice *", "join alice",
            "hold alice 0 wooden_hoe", "click alice right 5 66 7", "click alice right", "tick 3", "cmd alice /svis jobs",
            "hold alice 0 stone_axe", "click alice left 2 63 2", "tick 3", "particles alice", "console svis jobs");
        assertTrue(out.contains("[alice] Jobs: corner 2 set to 5, 66, 7"), out);
        assertTrue(out.contains("[alice] You have no Jobs area selection"), out);
        assertTrue(out.contains("[alice] CMI: corner 1 set to 2, 63, 2"), out);
        assertTrue(out.contains("[particles alice] 0\n"), out);
        assertTrue(out.contains("[console] You can use this command only in game!"), out);

        out = new Host().run("perm alice *", "join alice", "cmd alice /svis jobs", "hold alice 0 wooden_hoe",
            "click alice left 2 63 2");
        assertTrue(out.contains("[alice] Jobs is not installed"), out);
        assertFalse(out.contains("corner 1"), out);
    }
}
