package com.Quarilor.sv;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

/**
 * A run folder with the built plugin in plugins/, on which the stand-in server is started with a
 * script of actions; run returns all it printed.
 */
final class Host {

    final Path dir;

    Host() throws IOException {
        dir = Files.createTempDirectory("sv-run");
        Files.createDirectories(dir.resolve("plugins"));
        Files.copy(Path.of(System.getProperty("sv.plugin")), dir.resolve("plugins/sv.jar"));
    }

    /** Writes a file under the run folder; a path ending in '/' only makes the folder. */
    Host file(String path, String text) throws IOException {
        Path p = dir.resolve(path);
        if (path.endsWith("/")) {
            Files.createDirectories(p);
            return this;
        }
        Files.createDirectories(p.getParent());
        Files.writeString(p, text);
        return this;
    }

    String read(String path) throws IOException {
        return Files.readString(dir.resolve(path));
    }

    String run(String... lines) throws IOException, InterruptedException {
        // The version check goes through a closed local proxy port, so nothing leaves the machine.
        Process p = new ProcessBuilder("java", "-Dhttps.proxyHost=127.0.0.1", "-Dhttps.proxyPort=9", "-jar", System.getProperty("sv.server"))
            .directory(dir.toFile()).redirectErrorStream(true).start();
        try (OutputStream in = p.getOutputStream()) {
            in.write((String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The server may stop before it has read every line.
        }
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(60, TimeUnit.SECONDS))
            p.destroyForcibly();
        return out;
    }
}
