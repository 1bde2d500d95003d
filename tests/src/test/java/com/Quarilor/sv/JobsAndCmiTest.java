/*
 * Empty Jobs and CMI folders make both integrations present. Players then hold the selection tools
 * and click corners, and the tests read the count and colour lines from the transcript. Jobs
 * clicks draw only with sv.jobs.use, and the command needs sv.command.jobs. CMI drawing is taken
 * over only for sv.cmi.use. Each box's max is one past the highest block of the selection.
 */
package com.Quarilor.sv;

import static com.Quarilor.sv.Host.particleCountLines;
import static com.Quarilor.sv.Host.shownColours;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs and CMI area selections (wooden hoe and stone axe: left click corner 1, right click corner 2). */
class JobsAndCmiTest {

    static Host withJobsAndCmi() throws Exception {
        // The folders alone are enough here; no plugin data files are written.
        return new Host().file("plugins/Jobs/", "").file("plugins/CMI/", "");
    }

    @Test
    void jobsSelectionIsDrawnForPlayersWithThePermissionAndByCommand() throws Exception {
        Host host = withJobsAndCmi();
        // bob's first command comes before any selection, so it reports none; his later clicks
        // draw nothing until his second command.
        String out = host.run("perm alice sv.jobs.use", "perm bob sv.command.jobs", "join alice", "join bob",
            "cmd bob /svis jobs", "hold alice 0 wooden_hoe", "hold bob 0 wooden_hoe",
            "click alice left 2 63 2", "click alice right 5 66 7", "particles alice", "tick 2", "particles alice",
            "click bob left 2 63 2", "click bob right 5 66 7", "tick 3", "particles bob",
            "cmd bob /svis jobs", "tick 2", "particles bob");
        assertTrue(out.contains("[bob] You have no Jobs area selection"), out);
        assertTrue(out.contains("[alice] Jobs: corner 2 set to 5, 66, 7"), out);
        // Nothing at once, then the blocks 2,63,2 to 5,66,7 enclosed: one block wider on the high side.
        List<String> alice = particleCountLines(out, "alice");
        // The dump taken right after the second click, before any tick, is empty, so drawing
        // starts on a later tick.
        assertEquals("0", alice.get(0), out);
        // Corners 2,63,2 and 5,66,7 give max 6,67,8: each high coordinate plus one reaches the far
        // face of its block.
        assertTrue(alice.get(1).matches("\\d+ min 2 63 2 max 6 67 8"), out);
        assertFalse(shownColours(out, "alice").isEmpty(), out);
        assertTrue(host.colours("Jobs.Area").containsAll(shownColours(out, "alice")), out);
        // Without sv.jobs.use the clicks draw nothing; the command draws the selection.
        List<String> bob = particleCountLines(out, "bob");
        // bob's first dump came after his clicks and three ticks, yet is empty.
        assertEquals("0", bob.get(0), out);
        assertTrue(bob.get(1).matches("\\d+ min 2 63 2 max 6 67 8"), out);
        assertTrue(host.colours("Jobs.Area").containsAll(shownColours(out, "bob")), out);
    }

    @Test
    void cmiVisualizationIsTakenOverOnlyForPlayersWithThePermission() throws Exception {
        Host host = withJobsAndCmi();
        String out = host.run("perm alice sv.cmi.use", "join alice", "join bob",
            "hold alice 0 stone_axe", "hold bob 0 stone_axe",
            "click alice left 2 63 2", "click alice right 5 66 7", "tick 2", "particles alice",
            "click bob left 2 63 2", "click bob right 5 66 7", "tick 3", "particles bob");
        assertTrue(out.contains("[alice] CMI: corner 2 set to 5, 66, 7"), out);
        // With the permission alice's selection is drawn here, so the console notice of CMI
        // drawing it never appears for her.
        assertFalse(out.contains("CMI draws the selection of alice"), out);
        assertTrue(out.matches("(?s).*\\[particles alice\\] \\d+ min 2 63 2 max 6 67 8\n.*"), out);
        assertFalse(shownColours(out, "alice").isEmpty(), out);
        assertTrue(host.colours("CMI.Area").containsAll(shownColours(out, "alice")), out);
        // Without sv.cmi.use the CMI notice is printed for each of bob's two clicks, and nothing
        // is drawn.
        assertEquals(2, out.split("\\[console\\] CMI draws the selection of bob", -1).length - 1, out);
        assertTrue(out.contains("[particles bob] 0\n"), out);
    }

    @Test
    void halfSelectionsDrawNothingAndTheCommandNeedsJobsAndAPlayer() throws Exception {
        // A right click on a block sets only corner 2, and a second right click with no block does
        // not complete it, so the command finds no selection. The CMI left click likewise leaves a
        // half selection that draws nothing.
        String out = withJobsAndCmi().run("perm alice *", "join alice",
            "hold alice 0 wooden_hoe", "click alice right 5 66 7", "click alice right", "tick 3", "cmd alice /svis jobs",
            "hold alice 0 stone_axe", "click alice left 2 63 2", "tick 3", "particles alice", "console svis jobs");
        assertTrue(out.contains("[alice] Jobs: corner 2 set to 5, 66, 7"), out);
        assertTrue(out.contains("[alice] You have no Jobs area selection"), out);
        assertTrue(out.contains("[alice] CMI: corner 1 set to 2, 63, 2"), out);
        assertTrue(out.contains("[particles alice] 0\n"), out);
        assertTrue(out.contains("[console] You can use this command only in game!"), out);

        // Without the Jobs folder the command reports Jobs missing, and the hoe click is not taken
        // as a Jobs corner.
        out = new Host().run("perm alice *", "join alice", "cmd alice /svis jobs", "hold alice 0 wooden_hoe",
            "click alice left 2 63 2");
        assertTrue(out.contains("[alice] Jobs is not installed"), out);
        assertFalse(out.contains("corner 1"), out);
    }
}
