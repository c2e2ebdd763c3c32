/*
 * Covers message formatting and file choice: colour codes with placeholders in one line, the ES
 * language writing only the Spanish file, and a reload picking up a messages file edited on disk.
 */
package tp.TpaDeluxe;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

class MessagesTest extends ServerBase {

    @Test
    void colourCodesHexPlaceholdersAndPlaceholderApi() {
        start(true);
        // %SendPlayer% and %player_name% both become alice, and %Waiting-time-Tpa% becomes the
        // default 60.
        plugin.getMessages().set("Messages.TpaError", "#ff0000%SendPlayer% &a%player_name% %Waiting-time-Tpa%");
        StandinPlayer alice = join("alice", "tpa");
        run(alice, "/tpa");
        has(alice, "§x§f§f§0§0§0§0alice §aalice 60");
    }

    @Test
    void spanishMessagesChosenByConfig() throws Exception {
        write("config.yml", "Config:\n  Language:\n    Messages: ES\n");
        start(false);
        assertFalse(file("messagesEN.yml").exists());
        has(read("messagesES.yml"), "TpaError:");
        StandinPlayer alice = join("alice", "tpa");
        run(alice, "/tpa");
        has(alice, "Usa: §e/tpa <jugador>");
    }

    @Test
    void reloadPicksUpEditedFiles() throws Exception {
        start(false);
        StandinPlayer alice = join("alice");
        // The file is edited after start, so the new text appears only after the reload command.
        write("messagesEN.yml", "Messages:\n  CommandBasic: 'Edited text'\n");
        run(server.getConsoleSender(), "/tpadeluxe reload");
        has(console(), "[TpaDeluxe] The files are successfully reloaded.");
        run(alice, "/tpadeluxe");
        has(alice, "】§a❯❯ Edited text");
    }
}
