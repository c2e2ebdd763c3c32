/*
 * Shared base for the plugin tests. Each test gets a fresh temporary folder, the plugin's static
 * maps and flags are reset before it, and the server is disabled after it. start builds a
 * StandinServer on that folder and enables TpaDeluxe. The helpers join players with permission
 * nodes, run commands and change the live config. They also read and write plugin files and search
 * console lines and player chat.
 */
package tp.TpaDeluxe;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinPlayer;
import standin.StandinServer;

/** Resets TpaDeluxe's static state, starts the stand-in server on a temp folder and disables it after each test. */
abstract class ServerBase {
    /**
     * JUnit creates a new folder for each test, so files written by one test never reach another.
     */
    @TempDir
    File dir;
    StandinServer server;
    TpaDeluxe plugin;

    @BeforeEach
    void resetStatics() {
        // These are static fields on TpaDeluxe that outlive a server. They must be cleared before
        // each test, or requests and protections from an earlier test would leak in.
        TpaDeluxe.tpa.clear();
        TpaDeluxe.tpahere.clear();
        TpaDeluxe.Toggle.clear();
        TpaDeluxe.PlayersProtections.clear();
        TpaDeluxe.SetEstadoActual(false);
        TpaDeluxe.SetProtection(false);
        TpaDeluxe.SetDependencia(false);
    }

    @AfterEach
    void stop() {
        if (server != null) {
            // Async tasks are awaited first so their output lands before the disable.
            server.awaitAsync();
            server.disable();
        }
    }

    void start(boolean placeholderApi) {
        server = new StandinServer(dir, null, placeholderApi);
        plugin = (TpaDeluxe) server.enable();
        // Waiting here lets start-up async work, such as the update check, finish before the test
        // acts.
        server.awaitAsync();
    }

    /** A player who is no op, granted tpadeluxe.NODE for each node. */
    StandinPlayer join(String name, String... nodes) {
        for (String n : nodes) {
            // Nodes are granted before joining, so checks made at join already see them.
            server.grant(name, "tpadeluxe." + n);
        }
        return server.join(name, false);
    }

    StandinPlayer op(String name) {
        StandinPlayer p = server.join(name, true);
        server.awaitAsync();
        return p;
    }

    void run(CommandSender sender, String line) {
        server.command(sender, line);
    }

    void set(String path, Object value) {
        // Edits the loaded config in memory, so later commands see the change without a reload;
        // the file on disk is not saved.
        plugin.getConfig().set(path, value);
    }

    File file(String name) {
        // Plugin files sit under plugins/TpaDeluxe inside the temporary folder.
        return new File(dir, "plugins/TpaDeluxe/" + name);
    }

    String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
    }

    void write(String name, String text) throws IOException {
        // Parent folders are created so a file can be written before the plugin has ever run.
        file(name).getParentFile().mkdirs();
        Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    String console() {
        return String.join("\n", server.lines());
    }

    static String got(StandinPlayer p) {
        return String.join("\n", p.received());
    }

    static void has(String all, String... parts) {
        for (String part : parts) {
            // Each part is a plain substring match, so order and count are not checked; tests that
            // need a count use split instead.
            assertTrue(all.contains(part), "missing \"" + part + "\" in:\n" + all);
        }
    }

    static void has(StandinPlayer p, String... parts) {
        has(got(p), parts);
    }

    static void lacks(StandinPlayer p, String part) {
        assertTrue(!got(p).contains(part), "unexpected \"" + part + "\" in:\n" + got(p));
    }
}
