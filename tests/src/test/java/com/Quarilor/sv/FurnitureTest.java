/*
 * Tests write a FurnitureLib projects.yml, give players paper items whose model tag names a
 * project, select a hotbar slot and let ticks pass. They then read the outline's count lines from
 * the transcript. Each count line gives the particle count and the box corners; max is the far
 * face, one past the highest block, so blocks -2..0 give min -2 and max 1. Project size, model
 * blocks, anchor side and the player's facing all move those corners, and the block the player
 * looks at sets the start.
 */
package com.Quarilor.sv;

import static com.Quarilor.sv.Host.particleCountLines;
import static com.Quarilor.sv.Host.shownColours;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** FurnitureLib: the space a furniture item in the chosen hotbar slot would fill where the player looks. */
class FurnitureTest {

    // A table 3 wide, 1 high, 2 deep; a sofa from model blocks {side, up, depth}; a wall shelf anchored
    // on its right; a placed object at 0,64,5 and one waiting for removal at 0,64,1.
    static final String PROJECTS = """
        projects:
          table: {width: 3, height: 1, length: 2}
          sofa:
            blocks: ["0 0 0", "1 0 0", "2 0 0", "0 1 1"]
          shelf: {width: 2, height: 2, length: 2, center: RIGHT, side: SIDE}
        objects:
          placed: {x: 0, y: 64, z: 5}
          removed: {x: 0, y: 64, z: 1, action: remove}
        """;

    @Test
    void furnitureInTheChosenSlotIsOutlinedFacingThePlayerAndTurnsWithThem() throws Exception {
        Host host = new Host().file("plugins/FurnitureLib/projects.yml", PROJECTS);
        String out = host.run("perm alice sv.furniture.use", "join alice", "join bob",
            // Both look south, down at block 0,63,1.
            "move alice 0.5 64 0.5 0 60", "move bob 0.5 64 0.5 0 60",
            "hold alice 1 paper model=table", "hold bob 1 paper model=table", "slot alice 1", "slot bob 1",
            "tick 2", "particles alice",
            // Turning west, to block -1,63,0. The look update reads where the player is during the move
            // event, which the stand-in server sets after it: the second move draws the new facing.
            "move alice 0.5 64 0.5 90 60", "move alice 0.5 64 0.5 90 60", "tick 3", "particles alice", "particles bob");
        // Only alice's count lines, in order: the first after facing south, the second after
        // turning west. The object waiting for removal sits at 0,64,1, inside the first box, and
        // does not stop the outline.
        List<String> shown = particleCountLines(out, "alice");
        // On the block, 2 deep away from the player and 3 wide: blocks -2..0, 64, 1..2.
        assertTrue(shown.get(0).matches("\\d+ min -2 64 1 max 1 65 3"), out);
        // Turned with the player: 2 deep westward, 3 wide: blocks -2..-1, 64, -2..0.
        assertTrue(shown.get(1).matches("\\d+ min -2 64 -2 max 0 65 1"), out);
        // The colours must be non-empty and all come from the DiceFurniture.Area effects in the
        // generated config.
        List<String> colours = shownColours(out, "alice");
        assertFalse(colours.isEmpty(), out);
        assertTrue(host.colours("DiceFurniture.Area").containsAll(colours), out);
        // bob holds the same item in the same slot but lacks sv.furniture.use, so nothing is drawn
        // for him.
        assertTrue(out.contains("[particles bob] 0\n"), out);
    }

    @Test
    void onlyFurnitureItemsOutsidePlacedObjectsAreOutlined() throws Exception {
        // Slot 1 holds a table, 2 an unknown model, 3 plain stone, 4 a project named in the lore,
        // 5 the sofa and 6 the shelf. Each change is read after one tick and again after three
        // more.
        String out = new Host().file("plugins/FurnitureLib/projects.yml", PROJECTS).run("perm alice sv.furniture.use",
            "join alice", "move alice 0.5 64 0.5 0 60",
            "hold alice 1 paper model=table", "hold alice 2 paper model=lamp", "hold alice 3 stone",
            "hold alice 4 paper \u00a7t\u00a7a\u00a7b\u00a7l\u00a7e", "hold alice 5 paper model=sofa", "hold alice 6 paper model=shelf",
            "slot alice 1", "tick 2", "slot alice 2", "tick 1", "particles alice", "tick 3", "particles alice",
            "slot alice 3", "tick 4", "particles alice",
            "slot alice 4", "tick 1", "particles alice", "tick 3", "particles alice",
            "slot alice 5", "tick 1", "particles alice", "tick 3", "particles alice",
            "slot alice 6", "tick 1", "particles alice", "tick 3", "particles alice",
            // Looking at the placed object's block: nothing.
            "move alice 0.5 64 4.5 0 60", "slot alice 1", "tick 1", "particles alice", "tick 3", "particles alice");
        List<String> shown = particleCountLines(out, "alice");
        // Every particles call prints one count line: two for slot 2, one for stone, two each for
        // slots 4 to 6 and two after the move. Indexes 0, 3, 5, 7 and 9 are the reads one tick
        // after a change and are not checked.
        assertEquals(11, shown.size(), out);
        // No project by that model, and no model at all: the outline is gone.
        assertEquals("0", shown.get(1), out);
        // Stone, read after four ticks, draws nothing.
        assertEquals("0", shown.get(2), out);
        // A project named in the lore's hidden string.
        assertTrue(shown.get(4).matches("\\d+ min -2 64 1 max 1 65 3"), out);
        // Model blocks: three in a row to the front's right, one up and one back.
        assertTrue(shown.get(6).matches("\\d+ min 0 64 1 max 3 66 3"), out);
        // A wall item anchored on its right reaches out toward the player.
        assertTrue(shown.get(8).matches("\\d+ min -1 64 0 max 1 66 2"), out);
        // The table drew an outline earlier from the same slot, yet after the settle ticks here
        // its count is zero.
        assertEquals("0", shown.get(10), out);
    }
}
