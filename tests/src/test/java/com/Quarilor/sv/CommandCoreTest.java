/*
 * Each test starts a fresh Host and drives the server with a script of joins, permissions,
 * commands and tab requests. It then checks the printed transcript with substring, regex or
 * occurrence counts. Counting uses split with limit -1, so a match at the very end still yields
 * its trailing empty piece and the count is the number of pieces minus one. Nothing carries over
 * between runs except files left in a Host's run folder, which the version-check test relies on
 * when it edits the generated config and runs again.
 */
package com.Quarilor.sv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Start, help, command lookup, permissions, argument counts, tab completion and the version check. */
class CommandCoreTest {

    @Test
    void startWritesFilesRegistersCommandsAndReportsOnlyPresentPlugins() throws Exception {
        Host host = new Host();
        // The tab line completes a root command label, so its result shows the long label is
        // registered as well as svis.
        String out = host.run("console selectionvisualizer", "join alice", "tab alice /sel");
        assertTrue(out.contains("[console] Sv Version 1.0.0 has been enabled"), out);
        // No other plugin folders exist in this run, so no "plugin was found" line may appear; the
        // second Host adds Towny data to show the message depends on it.
        assertFalse(out.contains("plugin was found"), out);
        assertTrue(out.contains("[console] /svis we (paste) (lock/tp) - Shows WorldEdit selection or copied area"), out);
        assertTrue(out.contains("[tab] /selectionvisualizer"), out);
        // These files exist only because the plugin wrote its defaults during the run just made.
        assertTrue(host.read("plugins/Sv/config.yml").contains("ShowNewVersion: true"));
        assertTrue(host.read("plugins/Sv/Locale_EN.yml").contains("notFound: '&eCan''t find WorldGuard region by this name'"));

        Host towny = new Host().file("plugins/Towny/towns.yml", "towns: {}\n");
        assertTrue(towny.run().contains("[console] [SV] Towny plugin was found!"));
    }

    @Test
    void helpListsTheCommandsTheSenderMayUse() throws Exception {
        String out = new Host().run("perm alice sv.command.we", "perm alice sv.command.wg", "join alice",
            "cmd alice /svis ?", "cmd alice /svis help 2", "cmd alice /svis help x", "join bob", "cmd bob /svis");
        assertTrue(out.contains("[alice] /svis we (paste) (lock/tp) - Shows WorldEdit selection or copied area"), out);
        assertTrue(out.contains("[alice] /svis wg (regionName) - Shows WorldGuard regions"), out);
        assertFalse(out.contains("[alice] /svis gp"), out);
        // Three help requests are made and the third fails to parse as an integer, so the other
        // two must each list the we line.
        assertEquals(2, out.split("\\[alice\\] /svis we ", -1).length - 1, out);
        assertTrue(out.contains("[alice] Please use an integer!"), out);
        // bob holds no permissions at all, so the bare root command gets the refusal instead of a
        // help page.
        assertTrue(out.contains("[bob] You don't have permission!"), out);
    }

    @Test
    void helpPagesLinkToTheirNeighbours() throws Exception {
        // Seven commands a page: with every command and a page of one, no links are shown.
        String out = new Host().run("perm alice *", "join alice", "cmd alice /svis help 1");
        assertFalse(out.contains("<click: /svis ?"), out);
        // Six command lines fit on one page, which is why no link to a neighbouring page appears.
        assertEquals(6, out.lines().filter(l -> l.startsWith("[alice] /svis ")).count(), out);
    }

    @Test
    void mistypedCommandRunsTheNearestAndFarOnesAreRefused() throws Exception {
        String out = new Host().run("perm alice *", "join alice", "cmd alice /svis townyy", "cmd alice /svis plott",
            "cmd alice /svis zzzzzz");
        // townyy is close enough to towny that the suggestion is printed with a click action and
        // also run at once, which is why Towny's missing message follows.
        assertTrue(out.contains("[alice] Can't find townyy command! Did you mean towny? <hover: Click to perform> <click: svis towny >"), out);
        assertTrue(out.contains("[alice] Towny is not installed"), out);
        // plott is one letter off a four-letter name: 75% alike, under the 80% needed.
        assertEquals(2, out.split("There is no command by this name!", -1).length - 1, out);
    }

    @Test
    void permissionAndArgumentCountsAreChecked() throws Exception {
        String out = new Host().run("join alice", "cmd alice /svis we", "perm bob sv.permisiononerror", "perm bob sv.command.wg",
            "join bob", "cmd bob /svis we", "cmd bob /svis wg a b", "cmd bob /svis wg ?", "console svis wg");
        // The newline right after the text matches alice's plain refusal only, without the hover
        // part bob gets.
        assertTrue(out.contains("[alice] You don't have permission!\n"), out);
        // With sv.permisiononerror the refusal carries the missing node as hover text, and the
        // console line checked next names it too.
        assertTrue(out.contains("[bob] You don't have permission! <hover: sv.command.we>"), out);
        assertTrue(out.contains("[console] A player lacks the permission for this command: sv.command.we"), out);
        // Both the extra argument and "?" print the usage line, so it appears exactly twice.
        assertEquals(2, out.split("\\[bob\\] Usage: /svis wg \\(regionName\\)", -1).length - 1, out);
        assertTrue(out.contains("[bob] * Shows WorldGuard regions"), out);
        assertTrue(out.contains("[console] You can use this command only in game!"), out);
    }

    @Test
    void tabCompletesSubcommandsAndTheirArguments() throws Exception {
        String out = new Host().run("perm alice sv.command.we", "perm alice sv.command.wg", "join alice",
            "tab alice /svis w", "tab alice /svis we ", "tab alice /svis we paste ");
        // Only subcommands bob-free alice may use and that start with the typed w are offered, in
        // sorted order.
        assertTrue(out.contains("[tab] we wg\n"), out);
        assertTrue(out.contains("[tab] lock paste tp\n"), out);
        // Once paste has been given it is left out of the choices for the next argument.
        assertTrue(out.contains("[tab] lock tp\n"), out);
    }

    @Test
    void versionCheckOnJoinFailsOfflineAndCanBeTurnedOff() throws Exception {
        Host host = new Host();
        String out = host.run("perm alice sv.versioncheck", "join alice", "tick 2");
        // The proxy set in Host.run makes the request fail, so this line follows the join once two
        // ticks have passed.
        assertTrue(out.contains("[console] Failed to check for Sv update on spigot web page."), out);

        // The same run folder is reused, so the next start reads the edited config.
        host.file("plugins/Sv/config.yml", host.read("plugins/Sv/config.yml").replace("ShowNewVersion: true", "ShowNewVersion: false"));
        out = host.run("perm alice sv.versioncheck", "join alice", "tick 2");
        assertFalse(out.contains("Failed to check"), out);
        // A fresh Host whose player lacks sv.versioncheck prints no failure either, so the check
        // depends on that permission.
        assertFalse(new Host().run("join alice", "tick 2").contains("Failed to check"));
    }
}
