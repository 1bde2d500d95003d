/*
 * Tests the drawing of WorldEdit selections and paste previews: the /svis we command on each
 * selection shape, the paste preview with its lock and teleport options, wand clicks, WorldEdit
 * commands, the redraw after a move, and the player and config settings that turn types off. Each
 * test writes one WorldEdit session file per player, holding a selection and sometimes a
 * clipboard, then runs a script and reads the particle files back. The drawn helper is the central
 * check: every particle must be in one of the type's configured colours and lie on the expected
 * shape, and the type's first colour must appear at least once.
 */
package com.Quarilor.sv;

import static com.Quarilor.sv.Host.bounds;
import static com.Quarilor.sv.Host.particleCounts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import com.Quarilor.sv.Host.Particle;

import org.junit.jupiter.api.Test;

/** /svis we on each selection shape, the paste preview, the wand, WorldEdit commands, moves and player settings. */
class WorldEditTest {

    /**
     * A cuboid from 0 64 0 to 4 66 3. Drawn to the blocks' outer faces, it spans x 0..5, y 64..67
     * and z 0..4, as the bounds checked further down show.
     */
    static final String CUBOID = "selection: {type: cuboid, pos1: [0, 64, 0], pos2: [4, 66, 3]}\n";
    /**
     * This selection is 201 blocks long on X, far more than the 32-block range, so its West and
     * East ends are cut off.
     */
    static final String WIDE = "selection: {type: cuboid, pos1: [-100, 64, 0], pos2: [100, 66, 3]}\n";
    /**
     * A 2 x 1 x 2 clipboard with its origin at its minimum corner.
     */
    static final String CLIP = "clipboard: {min: [0, 64, 0], max: [1, 64, 1], origin: [0, 64, 0]}\n";

    /** Script lines: each player granted perm (unless empty) and joined at x y z. */
    static String join(String perm, String at, String... players) {
        StringBuilder s = new StringBuilder();
        for (String p : players)
            s.append(perm.isEmpty() ? "" : "perm " + p + " " + perm + "\n").append("join " + p + " " + at + "\n");
        return s.toString();
    }

    /**
     * Every named player gets the same session YAML. The host is returned so that calls can be
     * nested.
     */
    static Host sessions(Host host, String yaml, String... players) throws Exception {
        for (String p : players)
            host.file("plugins/WorldEdit/sessions/" + p + ".yml", yaml);
        return host;
    }

    /** A particles file: some particles, all in the type's colours with its first among them, each on the shape. */
    static List<Particle> drawn(Host host, String file, String type, Predicate<Particle> onShape) throws Exception {
        List<Particle> ps = host.particles(file);
        List<String> c = host.colours("WE." + type);
        // A file with no particles also fails here, because the first colour must be present.
        assertTrue(ps.stream().anyMatch(p -> p.rgb().equals(c.get(0))), file + " " + type + " " + c);
        for (Particle p : ps)
            assertTrue(c.contains(p.rgb()) && onShape.test(p), file + " " + type + " " + c + " " + p);
        return ps;
    }

    static boolean near(double a, double b) {
        // The tolerance of 0.01 absorbs rounding in the drawn coordinates.
        return Math.abs(a - b) < 0.01;
    }

    static boolean in(Particle p, double x0, double x1, double y0, double y1, double z0, double z1) {
        return p.x() >= x0 && p.x() <= x1 && p.y() >= y0 && p.y() <= y1 && p.z() >= z0 && p.z() <= z1;
    }

    /** Whether p lies on a segment between two of the corners c (each pair e[i], e[i + 1]). */
    static boolean onEdge(double[] p, double[][] c, int... e) {
        for (int i = 0; i < e.length; i += 2)
            if (dist(c[e[i]], p) + dist(p, c[e[i + 1]]) - dist(c[e[i]], c[e[i + 1]]) < 0.001)
                return true;
        return false;
    }

    static double dist(double[] a, double[] b) {
        // The 3D distance is built from two hypot calls: first the X-Y distance, then that
        // combined with the Z difference.
        return Math.hypot(Math.hypot(a[0] - b[0], a[1] - b[1]), a[2] - b[2]);
    }

    /** The lowest and highest x (or z) of the particles. */
    static List<Double> span(List<Particle> ps, boolean z) {
        // The indices used here read bounds as minX, minY, minZ, maxX, maxY, maxZ, so b[0] and
        // b[3] are X and b[2] and b[5] are Z.
        double[] b = bounds(ps, p -> true);
        return z ? List.of(b[2], b[5]) : List.of(b[0], b[3]);
    }

    @Test
    void eachSelectionShapeIsDrawnOnItsOutlineByItsOwnTypeWithinRange() throws Exception {
        // The admin gives every WorldEdit type its own first colour.
        List<String> types = List.of("Cuboid", "Sphere", "Cylinder", "Poly", "Convex");
        StringBuilder cfg = new StringBuilder("Types:\n  WE:\n");
        for (int i = 0; i < types.size(); i++)
            cfg.append("    " + types.get(i) + ":\n      Effect1:\n        Color: " + (40 * i + 20) + ";20;30\n");
        // alice gets the wide cuboid and bob an ellipsoid. carol gets a cylinder, dave a polygon
        // and erin a convex shape. gina gets a cuboid with only pos1 set, and frank gets no
        // session at all.
        Host host = sessions(new Host().file("plugins/Sv/config.yml", cfg.toString()), WIDE, "alice");
        sessions(host, "selection: {type: ellipsoid, center: [0, 70, 0], radius: {x: 6, y: 3, z: 4}}", "bob");
        sessions(host, "selection: {type: cylinder, center: [0, 64, 0], radius: {x: 5, z: 3}, minY: 64, maxY: 67}", "carol");
        sessions(host, "selection: {type: polygon, points: [[0, 0], [10, 0], [5, 8]], minY: 64, maxY: 67}", "dave");
        sessions(host, "selection: {type: convex, vertices: [[0, 64, 0], [8, 64, 0], [0, 64, 8], [0, 72, 0]]}", "erin");
        sessions(host, "selection: {type: cuboid, pos1: [0, 64, 0]}", "gina");
        String[] names = { "alice", "bob", "carol", "dave", "erin", "frank", "gina" };
        // All players join at 0.5 64 1.5 with sv.command.we.
        List<String> script = new ArrayList<>(List.of(join("sv.command.we", "0.5 64 1.5", names)));
        for (String p : names)
            script.add("cmd " + p + " /svis we");
        // alice's particles are counted once before and once after a second /svis we, so that the
        // two counts can be compared.
        script.addAll(List.of("tick 22", "particles alice", "cmd alice /svis we", "tick 22"));
        for (String p : names)
            script.add("particles " + p + " " + p + ".txt");
        String out = host.run(script.toArray(String[]::new));

        // A cuboid wider than the range: its faces within 32 blocks (the cut West and East sides left out).
        List<Double> x = span(drawn(host, "alice.txt", "Cuboid",
            p -> in(p, -32, 32, 64, 67, 0, 4) && (near(p.y(), 64) || near(p.y(), 67) || near(p.z(), 0) || near(p.z(), 4))), false);
        // A drawn span of at least 60 blocks shows that both cut ends reach close to 32 blocks on
        // either side of the player at x 0.5.
        assertTrue(x.get(1) - x.get(0) >= 60, out);
        // The second /svis we replaced the first visual rather than adding one.
        assertTrue(particleCounts(out, "alice").get(1) <= particleCounts(out, "alice").get(0) * 5 / 4, out);

        // The ellipsoid through the centre block's middle, each radius 0.2 beyond the selection's.
        drawn(host, "bob.txt", "Sphere", p -> near(Math.hypot(Math.hypot((p.x() - .5) / 6.2, (p.y() - 70.5) / 3.2), (p.z() - .5) / 4.2), 1));

        // The 11 x 7 block cylinder, y 64-68: rings and lines on its side, Effect2 filling its ends.
        String fill = host.colours("WE.Cylinder").get(1);
        drawn(host, "carol.txt", "Cylinder", p -> {
            // e is the value of the ellipse equation, with radii 5.5 and 3.5 about the block
            // centre 0.5. That is half of the 11- and 7-block widths. e is 1 on the side and at
            // most 1 inside.
            double e = Math.pow((p.x() - .5) / 5.5, 2) + Math.pow((p.z() - .5) / 3.5, 2);
            // Effect2 fill points must lie on an end cap, at y 64 or y 68, and inside the ellipse.
            // Points in any other colour must lie on the side surface between the caps.
            return p.y() >= 64 && p.y() <= 68 && (p.rgb().equals(fill) ? e <= 1.01 && (near(p.y(), 64) || near(p.y(), 68)) : near(e, 1));
        });

        // The polygon's walls through its corner blocks' middles, y 64-68; the tetrahedron's edges.
        double[][] tri = { { .5, 0, .5 }, { 10.5, 0, .5 }, { 5.5, 0, 8.5 } };
        // The particle is projected to y 0 so that only the X-Z outline matters. Each index pair,
        // 0-1, 1-2 and 2-0, is one wall of the triangle.
        drawn(host, "dave.txt", "Poly", p -> p.y() >= 64 && p.y() <= 68 && onEdge(new double[] { p.x(), 0, p.z() }, tri, 0, 1, 1, 2, 2, 0));
        double[][] tet = { { .5, 64.5, .5 }, { 8.5, 64.5, .5 }, { .5, 64.5, 8.5 }, { .5, 72.5, .5 } };
        // The six pairs are all the edges of the tetrahedron, so no point may lie on a face's
        // interior.
        drawn(host, "erin.txt", "Convex", p -> onEdge(new double[] { p.x(), p.y(), p.z() }, tet, 0, 1, 0, 2, 0, 3, 1, 2, 1, 3, 2, 3));

        // No session, or an unfinished selection: nothing.
        assertEquals(List.of(0, 0), List.of(particleCounts(out, "frank").get(0), particleCounts(out, "gina").get(0)), out);
    }

    @Test
    void aConvexSelectionIsDrawnOnItsTrianglesEdgesOnly() throws Exception {
        // A cube's corners listed along its edges: its triangles split each face by one diagonal.
        Host host = sessions(new Host(), "selection: {type: convex, vertices: [[0, 64, 0], [8, 64, 0], [8, 64, 8], [0, 64, 8], [0, 72, 8], [8, 72, 8], [8, 72, 0], [0, 72, 0]]}", "erin");
        // erin stands at the cube's centre column.
        String out = host.run(join("sv.command.we", "4.5 64 4.5", "erin"), "cmd erin /svis we", "tick 22", "particles erin erin.txt");
        // Off the cube's edges, each particle is on a face's diagonal, and each face shows one diagonal.
        Set<String> diagonals = new HashSet<>();
        for (Particle p : drawn(host, "erin.txt", "Convex", p -> true)) {
            // Shifting y by 64 makes every corner coordinate either 0.5 or 8.5 on all three axes.
            double[] c = { p.x(), p.y() - 64, p.z() };
            // face collects the axes that are fixed on the cube's boundary, and free collects the
            // rest.
            String face = "";
            List<Double> free = new ArrayList<>();
            for (int i = 0; i < 3; i++)
                if (near(c[i], .5) || near(c[i], 8.5))
                    face += i + "=" + c[i] + " ";
                else
                    free.add(c[i]);
            // Exactly two free coordinates means the point lies inside one face, since an edge
            // point has one free coordinate and a corner has none. Equal free coordinates mark one
            // diagonal, and a sum of 9 (0.5 + 8.5) marks the other; for example, (2.5, 6.5) sums
            // to 9.
            if (free.size() == 2)
                diagonals.add(face + (near(free.get(0), free.get(1)) ? "/" : near(free.get(0) + free.get(1), 9) ? "\\" : "off"));
        }
        // Each of the six faces must show exactly one diagonal type. A face showing both would add
        // a seventh key.
        assertEquals(6, diagonals.size(), diagonals + out);
        assertTrue(diagonals.stream().noneMatch(d -> d.endsWith("off")), diagonals::toString);
    }

    @Test
    void pasteFollowsThePlayerLockKeepsItAndTpReturnsThere() throws Exception {
        // 4 x 2 x 2 blocks copied with the origin one block in; //rotate 90 turns east into south.
        Host host = sessions(sessions(new Host(), "clipboard: {min: [0, 64, 0], max: [3, 65, 1], origin: [1, 64, 0], rotation: 90}", "alice"), CUBOID, "bob");
        // alice's first command asks to teleport before any paste location exists, which produces
        // the no-saved-location message checked below.
        String out = host.run(join("sv.command.we", "20.5 64 20.5", "alice"), join("sv.worldedit.use", "0.5 64 0.5", "bob"),
            "cmd alice /svis we paste tp", "cmd alice /svis we paste", "cmd bob /rg select r", "tick 20", "particles alice p1.txt",
            "move alice 24.5 64 20.5", "move alice 28.5 64 20.5", "tick 2", "particles alice", "tick 20", "particles alice p2.txt",
            "cmd alice /svis we paste lock", "move alice 32.5 64 20.5", "move alice 40.5 64 20.5", "tick 2", "particles alice", "tick 20",
            "particles alice p3.txt", "cmd alice /sv we paste tp", "cmd alice /svis we paste", "tick 2", "particles alice", "tick 20",
            "particles alice p4.txt", "particles bob");
        assertTrue(out.contains("[alice] There is no saved teleport locations"), out);
        // Two blocks along X (19-20), four along Z (19-22) from the player's block 20 64 20.
        List<Particle> p1 = drawn(host, "p1.txt", "Paste", p -> in(p, 19, 21, 64, 66, 19, 23)
            && (near(p.x(), 19) || near(p.x(), 21) || near(p.y(), 64) || near(p.y(), 66) || near(p.z(), 19) || near(p.z(), 23)));
        // span compares exact doubles, so the outer faces must land on whole numbers: x 19..21 and
        // z 19..23.
        assertEquals(List.of(19d, 21d, 19d, 23d), List.of(span(p1, false).get(0), span(p1, false).get(1), span(p1, true).get(0), span(p1, true).get(1)));
        // At block 28 the preview follows; locked there, it stays; /sv we paste tp brings the player back to block 28.
        for (String f : List.of("p2.txt", "p3.txt", "p4.txt"))
            assertEquals(List.of(27d, 29d), span(drawn(host, f, "Paste", p -> true), false), f);
        // Locking the preview tells the player how to return to it, and the later /sv we paste tp
        // confirms the teleport.
        assertTrue(out.contains("[alice] To return into paste location use /sv we paste tp"), out);
        assertTrue(out.contains("[alice] Teleported to paste location"), out);
        // Without WorldGuard /rg select is no selection command.
        assertEquals(List.of(0), particleCounts(out, "bob"), out);
    }

    @Test
    void clickWithTheConfiguredWandDrawsTheSelectionFiveTicksLater() throws Exception {
        // A stick is configured as the wand, and all five players get the cuboid session.
        Host host = sessions(new Host().file("plugins/WorldEdit/config.yml", "wand-item: minecraft:stick\n"), CUBOID, "alice", "bob", "carol", "dave", "erin");
        // carol joins without any permission, and erin holds nothing. alice right-clicks air,
        // while dave left-clicks the block 1 63 1.
        String out = host.run(join("sv.worldedit.use", "2.5 64 2.5", "alice", "bob", "dave", "erin"), join("", "2.5 64 2.5", "carol"),
            "hold alice 0 stick", "hold bob 0 wooden_axe", "hold carol 0 stick", "hold dave 0 stick", "click alice right",
            "click dave left 1 63 1", "click bob right", "click carol left 1 63 1", "click erin right", "tick 4", "particles alice",
            "particles dave", "tick 2", "particles alice a.txt", "particles dave", "tick 20", "particles bob", "particles carol", "particles erin");
        // The count is 0 after four ticks and greater than 0 after six, which brackets the
        // five-tick delay for both kinds of click.
        assertEquals(0, particleCounts(out, "alice").get(0), out);
        assertEquals(0, particleCounts(out, "dave").get(0), out);
        assertTrue(particleCounts(out, "dave").get(1) > 0, out);
        // alice's drawn cuboid spans x 0..5 on the outer faces.
        assertEquals(List.of(0d, 5d), span(drawn(host, "a.txt", "Cuboid", p -> in(p, 0, 5, 64, 67, 0, 4)), false));
        // WorldEdit's default axe is not the configured wand; carol lacks sv.worldedit.use; erin's hand is empty.
        for (String p : List.of("bob", "carol", "erin"))
            assertEquals(List.of(0), particleCounts(out, p), out);
        // None of the clicks may leave an exception in the output.
        assertFalse(out.contains("Exception"), out);
    }

    @Test
    void worldEditCommandsDrawTheSelectionOrThePastePreviewTenTicksLater() throws Exception {
        // An empty WorldGuard entry makes /rg select count as a selection command here, so bob's
        // selection is drawn. dave alone has a clipboard from the start.
        Host host = sessions(sessions(new Host().file("plugins/WorldGuard/", ""), CUBOID, "alice", "bob", "carol", "erin", "frank", "gina"), CUBOID + CLIP, "dave");
        // The cuboid and clipboard YAML are joined into one flow mapping, which is written in the
        // middle of the run to give a session a clipboard late.
        String withClipboard = "{" + CUBOID.trim() + ", " + CLIP.trim() + "}";
        String out = host.run(join("sv.worldedit.use", "2.5 64 2.5", "alice", "bob", "carol", "dave", "erin", "gina"), join("", "2.5 64 2.5", "frank"),
            "cmd alice //pos1", "cmd bob /rg select r1", "cmd carol //set stone", "cmd dave //copy", "cmd erin //rotate 90", "cmd frank //pos1",
            "cmd gina //copy", "tick 10", "particles alice", "particles bob", "tick 1", "particles alice a.txt", "particles bob", "particles dave d.txt",
            "tick 40", "particles gina", "write plugins/WorldEdit/sessions/gina.yml " + withClipboard, "tick 700", "particles carol", "particles erin",
            "particles frank", "particles gina", "write plugins/WorldEdit/sessions/erin.yml " + withClipboard, "tick 40", "particles erin");
        // alice and bob see nothing after ten ticks, but bob sees particles one tick later, which
        // places the draw after the tenth tick.
        assertEquals(List.of(0, 0), List.of(particleCounts(out, "alice").get(0), particleCounts(out, "bob").get(0)), out);
        assertTrue(particleCounts(out, "bob").get(1) > 0, out);
        // alice's //pos1 draws her existing cuboid.
        drawn(host, "a.txt", "Cuboid", p -> in(p, 0, 5, 64, 67, 0, 4));
        // //copy previews where the 2 x 1 x 2 clipboard would land at dave's block 2 64 2, not his selection.
        drawn(host, "d.txt", "Paste", p -> in(p, 2, 4, 64, 65, 2, 4));
        // //set selects nothing; erin has no clipboard through 30 retries, nor after them; frank lacks the permission.
        for (String p : List.of("carol", "frank"))
            assertEquals(List.of(0), particleCounts(out, p), out);
        // 700 ticks outlast retries made once a second (20 ticks), so the clipboard that erin is
        // given afterwards is never drawn.
        assertEquals(List.of(0, 0), particleCounts(out, "erin"), out);
        // gina's retries go on each second until her clipboard is there.
        assertEquals(0, particleCounts(out, "gina").get(0), out);
        // gina's //copy found no clipboard at first, so nothing showed after 40 ticks. Once her
        // clipboard is written, a retry draws it.
        assertTrue(particleCounts(out, "gina").get(1) > 0, out);
        assertFalse(out.contains("Exception"), out);
    }

    @Test
    void aMovePastTheThresholdRecalculatesAndShowForEndsTheVisual() throws Exception {
        // alice gets the wide cuboid. bob gets the small one, with a ShowFor of 1 in his saved
        // settings.
        Host host = sessions(sessions(new Host(), WIDE, "alice"), CUBOID, "bob")
            .file("plugins/Sv/playerData.yml", "Data:\n  bob:\n    WE:\n      Cuboid:\n        ShowFor: 1\n");
        // The 20000 ticks leave bob's visual plenty of time to end before its count is taken.
        String out = host.run(join("sv.command.we", "0.5 64 1.5", "alice", "bob"), "cmd bob /svis we", "tick 20000", "particles bob",
            "cmd alice /svis we", "tick 22", "particles alice a1.txt", "move alice 1.5 64 1.5", "move alice 2.5 64 1.5", "tick 2",
            "particles alice", "tick 22", "particles alice a2.txt", "move alice 40.5 64 1.5", "tick 2", "particles alice", "tick 22",
            "particles alice a3.txt", "particles bob");
        // Drawn within 32 blocks of x 0; two one-block steps stay under move4blocks; the long move redraws around x 40.
        List<Double> a1 = span(drawn(host, "a1.txt", "Cuboid", p -> p.x() >= -32 && p.x() <= 32), false);
        // The same span after two one-block moves shows that no redraw happened.
        assertEquals(a1, span(drawn(host, "a2.txt", "Cuboid", p -> true), false));
        // From x 40.5 the range covers x 8..72, and the cuboid reaches to 101. A maximum above 60
        // shows the drawing moved to the new position.
        assertTrue(span(drawn(host, "a3.txt", "Cuboid", p -> p.x() >= 8 && p.x() <= 72), false).get(1) > 60, out);
        // bob's ShowFor of 1 ms is long over.
        assertEquals(0, particleCounts(out, "bob").get(1), out);
    }

    @Test
    void aDisabledPlayerOrTypeIsToldSoAndSeesNothing() throws Exception {
        // bob has everything off, carol has only Cuboid off, and dave has only Paste off.
        Host host = sessions(new Host().file("plugins/Sv/playerData.yml",
            "Data:\n  bob:\n    Enabled: false\n  carol:\n    WE:\n      Cuboid:\n        Enabled: false\n  dave:\n    WE:\n      Paste:\n        Enabled: false\n"),
            CUBOID + CLIP, "bob", "carol", "dave");
        // All three players get the * permission. bob tries four triggers: /svis we, /svis we
        // paste, a wand click and //pos1.
        String out = host.run(join("*", "2.5 64 2.5", "bob", "carol", "dave"), "cmd bob /svis we", "cmd bob /svis we paste", "hold bob 0 wooden_axe",
            "click bob right", "cmd bob //pos1", "cmd carol /svis we", "cmd dave /svis we paste", "cmd dave /svis we", "tick 40", "particles bob",
            "particles carol", "particles dave d.txt");
        // Occurrences are counted with split(..., -1) minus one. Exactly two of bob's four
        // triggers print the message.
        assertEquals(2, out.split("\\[bob\\] You have disabled all selection visualizations", -1).length - 1, out);
        assertTrue(out.contains("[carol] You have disabled this selection visualization type"), out);
        assertTrue(out.contains("[dave] You have disabled this selection visualization type"), out);
        // bob and carol see nothing, because all their types or their cuboid type are off.
        assertEquals(List.of(0, 0), List.of(particleCounts(out, "bob").get(0), particleCounts(out, "carol").get(0)), out);
        // dave's cuboid type is still on: it alone is drawn.
        drawn(host, "d.txt", "Cuboid", p -> in(p, 0, 5, 64, 67, 0, 4));

        // The config turns the type off by default: so for a player with no saved settings too.
        host = sessions(new Host().file("plugins/Sv/config.yml", "Types:\n  WE:\n    Cuboid:\n      ByDefaultIsEnabled: false\n"), CUBOID, "erin");
        // erin has no player data, so only the config default turns the cuboid type off.
        out = host.run(join("sv.command.we", "2.5 64 2.5", "erin"), "cmd erin /svis we", "tick 20", "particles erin");
        assertTrue(out.contains("[erin] You have disabled this selection visualization type"), out);
        assertEquals(List.of(0), particleCounts(out, "erin"), out);
    }

    @Test
    void withoutWorldEditTheCommandSaysItIsNotInstalled() throws Exception {
        // Without any WorldEdit files, alice tries /svis we, /svis we paste, a wand click and
        // //pos1.
        String out = new Host().run("perm alice *", "join alice", "cmd alice /svis we", "cmd alice /svis we paste", "hold alice 0 wooden_axe",
            "click alice right", "cmd alice //pos1", "tick 20", "particles alice");
        // The message must appear exactly twice, and nothing is drawn.
        assertEquals(2, out.split("\\[alice\\] WorldEdit is not installed", -1).length - 1, out);
        assertEquals(List.of(0), particleCounts(out, "alice"), out);
    }
}
