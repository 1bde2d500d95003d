/*
 * Builds a run folder with a GriefPrevention folder, two claim files and, unless null is passed, a
 * config naming the claim tools. Tests then check the bounding boxes of drawn particles, grouped
 * by colour. Dumps are written to files, read back with Host.particles and reduced by Host.bounds.
 * Player claims and the admin claim are told apart by the Effect order of GriefPrevention.Area in
 * the generated config.
 */
package com.Quarilor.sv;

import static com.Quarilor.sv.Host.bounds;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import com.Quarilor.sv.Host.Particle;

import org.junit.jupiter.api.Test;

/** /svis gp and the claim tools: the claims near the player as a wall band. */
class GriefPreventionTest {

    /**
     * Nested YAML for plugins/GriefPreventionData/config.yml; one test swaps in other tool names,
     * and host(null) leaves the file out.
     */
    static final String TOOLS = "GriefPrevention:\n  Claims:\n    ModificationTool: GOLDEN_SHOVEL\n    InvestigationTool: STICK\n";
    // alice's claim holds blocks -10..-1, the admin claim 5..14: drawn to their outer edges 0 and 15, as
    // three rows of particles from the player's feet up.
    static final double[] CLAIM = { -10, 64, -10, 0, 66, 0 }, ADMIN = { 5, 64, 5, 15, 66, 15 }, BOTH = { -10, 64, -10, 15, 66, 15 };

    static Host host(String tools) throws Exception {
        // The empty plugin folder makes GriefPrevention present. The second claim lists its
        // greater corner first, so the plugin must order each axis itself to get 5..14. Its empty
        // owner is what puts it in the admin colours that the command test expects. The claims'
        // height 60 plays no part, since the band is drawn from the player's feet.
        Host host = new Host().file("plugins/GriefPrevention/", "")
            .file("plugins/GriefPreventionData/ClaimData/1.yml",
                "Lesser Boundary Corner: world;-10;60;-10\nGreater Boundary Corner: world;-1;60;-1\nOwner: 10920508-d5d8-3eed-93d2-92f193afe7d7\n")
            .file("plugins/GriefPreventionData/ClaimData/2.yml", "Lesser Boundary Corner: world;14;60;14\nGreater Boundary Corner: world;5;60;5\nOwner: ''\n");
        // With null the config is never written, which the last test uses to see the integration
        // switch off.
        return tools == null ? host : host.file("plugins/GriefPreventionData/config.yml", tools);
    }

    static Predicate<Particle> in(Set<String> colours) {
        // Colours are compared as the "r g b" text that Host.colours also returns.
        return p -> colours.contains(p.rgb());
    }

    @Test
    void commandDrawsNearbyClaimsWithAdminClaimsInAdminLandColours() throws Exception {
        Host host = host(TOOLS);
        // bob stands 500 blocks out, far from both claims, so his command finds none and his dump
        // is empty.
        String out = host.run("perm alice sv.command.gp", "perm bob sv.command.gp", "join alice 0.5 64 0.5", "join bob 500 64 500",
            "cmd alice /svis gp", "cmd bob /svis gp", "tick 22", "particles alice gp.txt", "particles bob");
        List<Particle> drawn = host.particles("gp.txt");
        // GriefPrevention.Area's Effect1 Frame and Effect2 Sides for player claims, Effect3 Admin Land.
        List<String> colours = host.colours("GriefPrevention.Area");
        // The Effect order decides the split: entries 0 and 1 colour player claims and entry 2 the
        // admin land, so reordering those effects in the config would break these sets.
        Set<String> player = Set.of(colours.get(0), colours.get(1)), admin = Set.of(colours.get(2));

        // Every particle must belong to one of the two groups, and each group's bounds must equal
        // its own claim, so here the admin claim gets no player colours.
        assertTrue(drawn.stream().allMatch(in(player).or(in(admin))), out);
        assertArrayEquals(CLAIM, bounds(drawn, in(player)), out);
        assertArrayEquals(ADMIN, bounds(drawn, in(admin)), out);
        assertTrue(out.contains("[bob] There are no GriefPrevention claims near you\n") && out.contains("[particles bob] 0\n"), out);
    }

    @Test
    void aClaimToolClickDrawsAWallBandThatFollowsThePlayer() throws Exception {
        // The click hits block 0,63,3 with the modification tool, and the band then covers both
        // claims at the player's height.
        Host host = host(TOOLS);
        // A move first sets where the player stood; the band follows once they move on from there.
        String out = host.run("perm alice sv.gp.use", "join alice 0.5 64 0.5", "hold alice 0 golden_shovel", "click alice right 0 63 3",
            "tick 22", "particles alice band.txt", "move alice 0.5 70 0.5", "move alice 2.5 80 0.5", "tick 2", "particles alice",
            "tick 22", "particles alice moved.txt");

        // p -> true takes every particle, so both claims form one box from -10 to 15.
        assertArrayEquals(BOTH, bounds(host.particles("band.txt"), p -> true), out);
        // After moving to y 80 the band is redrawn from 80 up to 82, with the same x and z.
        assertArrayEquals(new double[] { -10, 80, -10, 15, 82, 15 }, bounds(host.particles("moved.txt"), p -> true), out);
    }

    @Test
    void onlyTheConfiguredToolsInHandsWithPermissionDraw() throws Exception {
        // An unknown investigation tool falls back to the stick; the shovel is no tool once another is set.
        Host host = host("GriefPrevention:\n  Claims:\n    ModificationTool: BLAZE_ROD\n    InvestigationTool: NO_SUCH_ITEM\n");
        // alice left-clicks the blaze rod with no block, bob right-clicks the stick, carl holds
        // the shovel that is no longer configured, and dave holds the rod without sv.gp.use.
        String out = host.run("perm alice sv.gp.use", "perm bob sv.gp.use", "perm carl sv.gp.use", "join alice 0.5 64 0.5",
            "join bob 0.5 64 0.5", "join carl 0.5 64 0.5", "join dave 0.5 64 0.5", "hold alice 0 blaze_rod", "hold bob 0 stick",
            "hold carl 0 golden_shovel", "hold dave 0 blaze_rod", "click alice left", "click bob right 0 63 3", "click carl right 0 63 3",
            "click dave right 0 63 3", "tick 22", "particles alice", "particles bob", "particles carl", "particles dave");

        // Both alice's left click and bob's stick draw the full band over both claims.
        for (String drawer : List.of("alice", "bob"))
            assertTrue(out.matches("(?s).*\\[particles " + drawer + "\\] \\d+ min -10 64 -10 max 15 66 15\n.*"), out);
        for (String idle : List.of("carl", "dave"))
            assertTrue(out.contains("[particles " + idle + "] 0\n"), out);
    }

    @Test
    void playerSettingsStopTheCommandAndTheTool() throws Exception {
        Host host = host(TOOLS);
        // alice turns off only the GriefPrevention Area type, while bob turns everything off; each
        // setting stops the path that player uses.
        host.file("plugins/Sv/playerData.yml", "Data:\n  alice:\n    GriefPrevention:\n      Area:\n        Enabled: false\n  bob:\n    Enabled: false\n");
        String out = host.run("perm alice sv.command.gp", "perm bob sv.gp.use", "join alice 0.5 64 0.5", "join bob 0.5 64 0.5",
            "hold bob 0 golden_shovel", "cmd alice /svis gp", "click bob right 0 63 3", "tick 22", "particles alice", "particles bob");
        assertTrue(out.contains("[alice] You have disabled this selection visualization type\n"), out);
        // Both dumps print zero, one right after the other.
        assertTrue(out.contains("[particles alice] 0\n[particles bob] 0\n"), out);
    }

    @Test
    void withoutItsConfigGriefPreventionIsOffAndClicksDrawNothing() throws Exception {
        String out = host(null).run("perm alice *", "join alice 0.5 64 0.5", "hold alice 0 golden_shovel", "click alice right 0 63 3",
            "hold alice 0 stick", "click alice right", "tick 22", "particles alice", "cmd alice /svis gp");

        // The config is looked for under GriefPreventionData, not in the plugin folder that does
        // exist here.
        assertTrue(out.contains("[console] Cant find GriefPrevention config.yml file, function will be disabled"), out);
        assertFalse(out.contains("GriefPrevention plugin was found"), out);
        // The zero count right before the command reply shows that neither tool click drew
        // anything, and that the command then reports the plugin missing.
        assertTrue(out.contains("[particles alice] 0\n[alice] GriefPrevention is not installed"), out);
    }
}
