/*
 * Tests how plot outlines are drawn from a PlotSquared plots file, both on the /svis plot command
 * and when a player walks into an owned plot. Each test builds a Host that holds the plots file
 * and, when asked, an Sv config. It then runs a script of permission, join, move, command, tick
 * and particles lines. Finally it checks the printed particle count lines, and the colours shown,
 * against the colours of the PlotSquared.Area effects.
 */
package com.Quarilor.sv;

import static com.Quarilor.sv.Host.particleCountLines;
import static com.Quarilor.sv.Host.shownColours;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** /svis plot and the drawing of a plot on entering it. */
class PlotSquaredTest {

    // Plot 0;0 holds blocks 10..19 on X and Z: its walls run to the outer edge at 20.
    static final String PLOTS = "plots:\n"
        + "  '0;0': {world: world, bottom: {x: 10, z: 10}, top: {x: 19, z: 19}, y: {min: 0, max: 255}, owners: [alice]}\n"
        + "  '0;1': {world: world, bottom: {x: 10, z: 30}, top: {x: 19, z: 39}, owners: [carol]}\n"
        + "  '0;2': {world: world, bottom: {x: 10, z: 50}, top: {x: 19, z: 59}, owners: []}\n";
    /**
     * The expected end of a count line for plot 0;0. X and Z run from 10 to the outer edge 20. Y
     * runs from 64 to 66 around the players' feet at y 64, not over the plot's 0..255 range.
     */
    static final String BOUNDS = " min 10 64 10 max 20 66 20";

    /**
     * All hosts share the same plots file. A null config writes no Sv config, so the run starts
     * without one; the third test later reads the config that a run leaves behind.
     */
    static Host host(String config) throws Exception {
        Host host = new Host().file("plugins/PlotSquared/plots.yml", PLOTS);
        return config == null ? host : host.file("plugins/Sv/config.yml", config);
    }

    @Test
    void plotCommandDrawsThePlotStoodInWithOwnOrOthersSides() throws Exception {
        Host host = host(null);
        // alice stands in plot 0;0, which she owns, and bob stands in the same plot without owning
        // it. carl is at 0.5 64 0.5, outside every plot's 10..19 range. The 40 ticks give the
        // drawing time to happen before the particles are printed.
        String out = host.run("perm alice sv.command.plot", "perm bob sv.command.plot", "perm carl sv.command.plot",
            "join alice 15 64 15", "join bob 15 64 15", "join carl 0.5 64 0.5",
            "cmd alice /svis plot", "cmd bob /svis plot", "cmd carl /svis plot", "tick 40",
            "particles alice", "particles bob", "particles carl");
        // PlotSquared.Area's effects: 1 Frame, 2 Own Sides, 3 Sides.
        List<String> colours = host.colours("PlotSquared.Area"), alice = shownColours(out, "alice"), bob = shownColours(out, "bob");
        // The indices follow the effect order listed above, so index 0 is Frame, 1 is Own Sides
        // and 2 is Sides.
        String frame = colours.get(0), own = colours.get(1), sides = colours.get(2);

        assertTrue(particleCountLines(out, "alice").get(0).endsWith(BOUNDS), out);
        // The owner sees the frame and own-sides colours but never the plain sides colour; the bob
        // check below is the mirror case for a non-owner.
        assertTrue(alice.contains(frame) && alice.contains(own) && !alice.contains(sides), out);
        assertTrue(particleCountLines(out, "bob").get(0).endsWith(BOUNDS), out);
        assertTrue(bob.contains(frame) && bob.contains(sides) && !bob.contains(own), out);

        // Outside any plot the command only reports this, and the only count line is 0.
        assertTrue(out.contains("[carl] You are not standing in a plot"), out);
        assertEquals(List.of("0"), particleCountLines(out, "carl"), out);
    }

    @Test
    void walkingIntoAnOwnedPlotDrawsItForTheEnterDuration() throws Exception {
        // Visuals expire by wall-clock time: a million ticks take far longer than 100 ms, the first twenty do not.
        Host host = host("PlotSquared:\n  Enter:\n    Duration: 100\n");
        // At z 8 and z 9 alice is still outside plot 0;0, which starts at z 10, so the first count
        // must be 0. The move to z 10 enters the plot, and 20 ticks later it is drawn. After a
        // million ticks the 100 ms Duration is long past, so 40 more ticks show nothing.
        String out = host.run("join alice 15 64 8", "move alice 15 64 9", "particles alice", "move alice 15 64 10", "tick 20",
            "particles alice", "tick 1000000", "particles alice", "tick 40", "particles alice");
        List<String> counts = particleCountLines(out, "alice"), colours = host.colours("PlotSquared.Area");

        assertEquals("0", counts.get(0), out);
        assertTrue(counts.get(1).endsWith(BOUNDS), out);
        // Only the first two colours, Frame and Own Sides, are required, since alice owns the
        // plot.
        assertTrue(shownColours(out, "alice").containsAll(colours.subList(0, 2)), out);
        assertEquals("0", counts.get(3), out);
    }

    @Test
    void enterDrawsOnlyOwnedPlotsAndOnlyWhileShowIsOn() throws Exception {
        Host host = host(null);
        // bob walks into the unowned plot, then on into carol's: only carol's is drawn, with the Sides effect.
        String out = host.run("join bob 15 64 48", "move bob 15 64 49", "move bob 15 64 50", "tick 40", "particles bob",
            "move bob 15 64 41", "move bob 15 64 40", "move bob 15 64 39", "tick 40", "particles bob");
        List<String> counts = particleCountLines(out, "bob"), colours = host.colours("PlotSquared.Area"), bob = shownColours(out, "bob");
        // The first count follows bob's entry into the ownerless plot 0;2 at z 50, so a 0 shows
        // that unowned plots are not drawn.
        assertEquals("0", counts.get(0), out);
        // Plot 0;1 covers z 30..39 and is drawn to its outer edge at 40, which bob enters when he
        // steps from z 40 to z 39.
        assertTrue(counts.get(1).endsWith(" min 10 64 30 max 20 66 40"), out);
        // bob does not own plot 0;1, so he sees the Sides colour (index 2) and not Own Sides
        // (index 1).
        assertTrue(bob.contains(colours.get(2)) && !bob.contains(colours.get(1)), out);

        // The runs above left a config file with Show on. The assertTrue guards that the replace
        // really matches before Show is switched off and alice's entry is run again.
        String config = host.read("plugins/Sv/config.yml");
        assertTrue(config.contains("    Show: true\n"));
        host.file("plugins/Sv/config.yml", config.replace("    Show: true\n", "    Show: false\n"));
        out = host.run("join alice 15 64 8", "move alice 15 64 9", "move alice 15 64 10", "tick 40", "particles alice");
        assertEquals(List.of("0"), particleCountLines(out, "alice"), out);
    }
}
