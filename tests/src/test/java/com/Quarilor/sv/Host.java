/*
 * Each Host owns a temporary run folder holding the plugin jar named by sv.plugin, and tests seed
 * it with file. run starts the server jar named by sv.server in that folder, feeds the script
 * lines to its stdin and returns everything printed to stdout and stderr. Files made during a run,
 * such as the generated config and particle dumps, stay in the folder. read, colours and particles
 * inspect them afterwards, and a later run on the same Host sees them. The static helpers parse
 * the returned transcript by its "[particles <player>] " prefix.
 */
package com.Quarilor.sv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.yaml.snakeyaml.Yaml;

/**
 * A run folder with the built plugin in plugins/, on which the stand-in server is started with a
 * script of actions; run returns all it printed.
 */
final class Host {

    /** One line `x y z NAME r g b` (or `x y z NAME -`) of a `particles <player> <file>` dump; rgb is "r g b" or "-". */
    record Particle(double x, double y, double z, String name, String rgb) {}

    /**
     * The run folder; every relative path given to file, read and particles resolves against it.
     */
    final Path dir;

    Host() throws IOException {
        dir = Files.createTempDirectory("sv-run");
        Files.createDirectories(dir.resolve("plugins"));
        // sv.plugin must name the built jar; copy would fail if plugins/sv.jar existed, but each
        // Host starts in a new folder.
        Files.copy(Path.of(System.getProperty("sv.plugin")), dir.resolve("plugins/sv.jar"));
    }

    /** Writes a file under the run folder; a path ending in '/' only makes the folder. */
    Host file(String path, String text) throws IOException {
        Path p = dir.resolve(path);
        // The slash is checked on the raw string because Path drops a trailing separator.
        if (path.endsWith("/")) {
            Files.createDirectories(p);
            return this;
        }
        // Parent folders are created so nested paths work in an empty folder; an existing file is
        // overwritten.
        Files.createDirectories(p.getParent());
        Files.writeString(p, text);
        return this;
    }

    String read(String path) throws IOException {
        return Files.readString(dir.resolve(path));
    }

    /**
     * Feeds the lines to the server; a line `write <path> <text>` is not sent but, once the server
     * has done the lines before it, writes the one-line text to that file of the run folder.
     */
    String run(String... lines) throws IOException, InterruptedException {
        // The version check goes through a closed local proxy port, so nothing leaves the machine.
        Process p = new ProcessBuilder("java", "-Dhttps.proxyHost=127.0.0.1", "-Dhttps.proxyPort=9", "-jar", System.getProperty("sv.server"))
            .directory(dir.toFile()).redirectErrorStream(true).start();
        // A StringBuffer, because the reader thread appends while the write loop below reads it
        // with toString.
        StringBuffer out = new StringBuffer();
        // Draining output on its own thread keeps the server from blocking on a full pipe while
        // stdin is still being written.
        Thread reader = new Thread(() -> {
            try (BufferedReader printed = p.inputReader(StandardCharsets.UTF_8)) {
                for (String line; (line = printed.readLine()) != null;)
                    out.append(line).append('\n');
            } catch (IOException e) {
            }
        });
        reader.start();
        // Leaving this try closes the writer, which also closes the server's stdin.
        try (Writer in = p.outputWriter(StandardCharsets.UTF_8)) {
            int writes = 0;
            for (String line : lines) {
                if (!line.startsWith("write ")) {
                    in.write(line + "\n");
                    continue;
                }
                // An unknown console command marks how far the server has got.
                in.write("console sync\n");
                in.flush();
                writes++;
                // Waits until the count of "Unknown command" lines reaches the number of sync
                // marks sent: on the second write the split must give at least three pieces, that
                // is two matches. It gives up once the reader has ended because the server exited.
                while (out.toString().split("\\[console\\] Unknown command", -1).length <= writes && reader.isAlive())
                    Thread.sleep(20);
                // Limit 3 keeps spaces in the text: "write a.yml x: 1" gives path a.yml and text
                // "x: 1".
                String[] write = line.split(" ", 3);
                file(write[1], write[2] + "\n");
            }
            // stop ends the server, so its output closes and the reader thread finishes.
            in.write("stop\n");
        } catch (IOException e) {
            // The server may stop before it has read every line.
        }
        // Waits up to a minute for the transcript, then up to another for the process; a server
        // still running is killed, and the output gathered so far is returned.
        reader.join(60000);
        if (!p.waitFor(60, TimeUnit.SECONDS))
            p.destroyForcibly();
        return out.toString();
    }

    /** The colours "r g b" of Effect1, Effect2, ... of Types.<typePath> (as "WE.Cuboid") in the generated plugins/Sv/config.yml. */
    List<String> colours(String typePath) throws IOException {
        // The config must already exist, so colours only works after a run has generated it.
        Object type = new Yaml().<Map<?, ?>>load(read("plugins/Sv/config.yml")).get("Types");
        // Walks one map level per dotted segment; a missing key leaves null and fails the check
        // below.
        for (String key : typePath.split("\\."))
            type = type instanceof Map<?, ?> map ? map.get(key) : null;
        if (!(type instanceof Map<?, ?> effects))
            throw new AssertionError("No Types." + typePath + " in plugins/Sv/config.yml");
        List<String> colours = new ArrayList<>();
        // Stops at the first missing EffectN, so a gap ends the list; a Color of "255;0;0" becomes
        // "255 0 0".
        for (int n = 1; effects.get("Effect" + n) instanceof Map<?, ?> effect; n++)
            colours.add(((String) effect.get("Color")).replace(';', ' '));
        return colours;
    }

    /** The particles written by `particles <player> <file>`, in order. */
    List<Particle> particles(String file) throws IOException {
        // Limit 5 keeps the colour whole in the last field: "1 64 2 REDSTONE 255 0 0" gives rgb
        // "255 0 0".
        return read(file).lines().map(line -> line.split(" ", 5))
            .map(w -> new Particle(Double.parseDouble(w[0]), Double.parseDouble(w[1]), Double.parseDouble(w[2]), w[3], w[4])).toList();
    }

    /** Lowest then highest x y z of the particles that pass the filter. */
    static double[] bounds(List<Particle> particles, Predicate<Particle> which) {
        // Starts from the extremes so the first passing particle sets every slot; with no match
        // the array keeps these values.
        double[] b = { Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
        for (Particle p : particles)
            if (which.test(p)) {
                double[] at = { p.x(), p.y(), p.z() };
                for (int i = 0; i < 3; i++) {
                    b[i] = Math.min(b[i], at[i]);
                    b[i + 3] = Math.max(b[i + 3], at[i]);
                }
            }
        return b;
    }

    /** What the runs' `particles <player>` calls printed, each line without its "[particles <player>] " prefix. */
    static Stream<String> printedParticleLines(String out, String player) {
        String prefix = "[particles " + player + "] ";
        return out.lines().filter(l -> l.startsWith(prefix)).map(l -> l.substring(prefix.length()));
    }

    /** The first line each `particles <player>` call printed: the count, then "min x y z max x y z" unless it is 0. */
    static List<String> particleCountLines(String out, String player) {
        // Only lines starting with a digit are kept, which drops colour lines and anything else
        // the dump prints.
        return printedParticleLines(out, player).filter(l -> !l.isEmpty() && Character.isDigit(l.charAt(0))).toList();
    }

    /** The count each `particles <player>` call printed first. */
    static List<Integer> particleCounts(String out, String player) {
        // Takes the text before the first space: "12 min ..." gives 12 and "0" gives 0.
        return particleCountLines(out, player).stream().map(l -> Integer.parseInt(l.split(" ", 2)[0])).toList();
    }

    /** The dust colours "r g b" the `particles <player>` calls printed, a line `REDSTONE r g b <count>` each. */
    static List<String> shownColours(String out, String player) {
        // The trailing count is dropped, so "REDSTONE 255 0 0 40" yields "255 0 0".
        return printedParticleLines(out, player).filter(l -> l.matches("REDSTONE \\d+ \\d+ \\d+ \\d+"))
            .map(l -> l.substring("REDSTONE ".length(), l.lastIndexOf(' '))).toList();
    }
}
