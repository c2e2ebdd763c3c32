/*
 * Checks start-up and update checking. Enabling over older config and messages files raises the
 * version and adds missing keys while keeping an edited value. It also writes the sounds file and
 * logs the on and off banners. The update check reports to the console and to ops when they join.
 * The third test points the system property tpadeluxe.updateUrl at a local file and restores it
 * afterwards.
 */
package tp.TpaDeluxe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

class EnableAndUpdateTest extends ServerBase {

    @Test
    void enableWritesAndUpgradesFilesThenDisable() throws Exception {
        // Version 0.9 and a prefix of 'OLD ' set up an upgrade: after enable the version reads
        // 1.0.0, new keys exist and the edited prefix survives.
        write("config.yml", "Config:\n  Version: 0.9\n  Language:\n    Messages: EN\n");
        write("messagesEN.yml", "Messages:\n  Prefix: 'OLD '\n");
        start(false);
        has(console(), " TpaDeluxe", " Version: 1.0.0", "State: §aOn");
        has(read("config.yml"), "PlayerProtection:", "Seconds: 120", "Version: 1.0.0");
        has(read("messagesEN.yml"), "OLD ", "TpaMessage-Send:", "StartProtection:");
        has(read("sounds.yml"), "SoundSend:");
        // A console sender is refused, and the reply uses the kept prefix.
        run(server.getConsoleSender(), "/tpa bobby");
        has(console(), "OLD This command can only be used by a player.");
        server.disable();
        has(console(), "State: §cOFF");
    }

    @Test
    void updateCheckTellsConsoleAndOps() {
        start(false);
        has(console(), "[TpaDeluxe] There is a new update available >> [1.0.1]");
        StandinPlayer david = op("david");
        has(david, "Upgrade available §b[§e1.0.1§b]", "<click OPEN_URL https://www.spigotmc.org/resources/tpadeluxe");
        StandinPlayer alice = join("alice");
        // Waits for async work, so alice, who is no op, would already have received any notice.
        server.awaitAsync();
        assertTrue(alice.received().isEmpty());
        set("Config.NotifyUpdate", false);
        // With NotifyUpdate set to false, a newly joined op receives nothing.
        assertTrue(op("carol").received().isEmpty());
    }

    @Test
    void updateCheckWithoutNewerVersionAndFailing() throws Exception {
        String url = System.getProperty("tpadeluxe.updateUrl");
        try {
            write("latest.txt", "1.0.0\n");
            // The latest-version file holds the running version, so no update is announced and ops
            // get nothing.
            System.setProperty("tpadeluxe.updateUrl", file("latest.txt").toURI().toString());
            start(false);
            has(console(), "There is not a new update available. - [1.0.0]");
            assertTrue(op("david").received().isEmpty());
            // A missing file makes the check fail; exactly one failure line is expected in the
            // console.
            System.setProperty("tpadeluxe.updateUrl", new File(dir, "missing.txt").toURI().toString());
            assertTrue(op("carol").received().isEmpty());
            long failures = server.lines().stream().filter(l -> l.startsWith("[TpaDeluxe] Unable to check for updates")).count();
            assertEquals(1, failures, console());
        } finally {
            // Restores the previous value for later tests.
            System.setProperty("tpadeluxe.updateUrl", url);
        }
    }
}
