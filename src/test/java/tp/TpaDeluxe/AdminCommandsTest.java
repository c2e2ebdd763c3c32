/*
 * Exercises the admin commands by running them on a test server. It covers help and reload gated
 * by permission or op, tp to a player and player to player, tp refusals, tphere, tphereall, and
 * tpcoords with valid and invalid arguments. Each test starts without PlaceholderAPI, joins
 * players with chosen tpadeluxe nodes and places them with server.move. It then checks chat lines
 * and the logged teleport and sound lines.
 */
package tp.TpaDeluxe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

class AdminCommandsTest extends ServerBase {

    @Test
    void helpAndReloadByPermission() {
        start(false);
        // alice holds only tpadeluxe.help, so help works but reload answers as if the command did
        // not exist.
        StandinPlayer alice = join("alice", "help");
        StandinPlayer bobby = join("bobby");
        // carol has no nodes but is op, which is enough for reload.
        StandinPlayer carol = op("carol");
        run(alice, "/tpadeluxe help");
        has(alice, " §e/tpa <player> §fask to teleport to a player");
        run(alice, "/tpadeluxe reload");
        has(alice, "The command you executed does not exist.");
        run(bobby, "/tpadeluxe help");
        has(bobby, "You do not have permission to use this command.");
        run(carol, "/tpadeluxe reload");
        has(carol, "The files were successfully reloaded.");
    }

    @Test
    void tpToPlayerAndPlayerToPlayer() {
        start(false);
        StandinPlayer alice = join("alice", "tp");
        StandinPlayer bobby = join("bobby");
        StandinPlayer carol = join("carol");
        // A null world leaves bobby in the world named world, as the expected teleport line shows.
        server.move("bobby", 100, 70, -20, null);
        run(alice, "/tp bobby");
        has(alice, "[alice teleport] world 100.0 70.0 -20.0", "You were teleported to the player §ebobby");
        // With two names the first player is moved to the second, and all three players get a
        // message.
        run(alice, "/tp carol bobby");
        has(carol, "[carol teleport] world 100.0 70.0 -20.0", "You were teleported to the player §ebobby");
        has(alice, "The player §ecarol §awas teleported to §ebobby");
        has(bobby, "The player §ecarol §fhas been teleported to your location");
    }

    @Test
    void tpRefusals() {
        start(false);
        StandinPlayer alice = join("alice", "tp");
        StandinPlayer bobby = join("bobby");
        // bobby has no tp node, so the refusal comes with the enderman teleport sound.
        run(bobby, "/tp alice");
        has(bobby, "You do not have permission", "[bobby sound] ENTITY_ENDERMAN_TELEPORT");
        run(alice, "/tp");
        has(alice, "Use: §e/tp <player> [player]");
        run(alice, "/tp nobody bobby");
        has(alice, "The first player is not valid.");
        run(alice, "/tp bobby nobody");
        has(alice, "The second player is not valid.");
        // The same name twice is refused; the lacks at the end checks that none of these refusals
        // logged a teleport for alice.
        run(alice, "/tp bobby bobby");
        has(alice, "The first player name is the same as the second player name.");
        lacks(alice, "teleport]");
    }

    @Test
    void tphereBringsPlayer() {
        start(false);
        StandinPlayer alice = join("alice", "tphere");
        StandinPlayer bobby = join("bobby");
        // tphere moves bobby to alice, so the expected coordinates are alice's 5, 70, 5.
        server.move("alice", 5, 70, 5, null);
        run(alice, "/tphere bobby");
        has(bobby, "[bobby teleport] world 5.0 70.0 5.0", "You have been teleported to player §ealice");
        has(alice, "The player §ebobby §fwas teleported to your location");
    }

    @Test
    void tphereallBringsEveryoneElse() {
        start(false);
        StandinPlayer alice = join("alice", "tphereall");
        StandinPlayer bobby = join("bobby");
        StandinPlayer carol = join("carol");
        // alice is in world_nether while carol stands in world, so tphereall moves players across
        // worlds; alice herself is not teleported.
        server.move("alice", 7, 65, 7, "world_nether");
        server.move("carol", -3, 64, 9, null);
        run(alice, "/tphereall");
        has(bobby, "[bobby teleport] world_nether 7.0 65.0 7.0");
        has(carol, "[carol teleport] world_nether 7.0 65.0 7.0");
        has(alice, "All the online players were teleported to you.");
        lacks(alice, "teleport]");
    }

    @Test
    void tpcoordsSelfAndPlayer() {
        start(false);
        StandinPlayer alice = join("alice", "tpcoords");
        StandinPlayer bobby = join("bobby");
        server.move("bobby", 0, 64, 0, "world_nether");
        // Three numbers move the sender; 10 80 -5 come back as the doubles 10.0 80.0 -5.0.
        run(alice, "/tpcoords 10 80 -5");
        has(alice, "[alice teleport] world 10.0 80.0 -5.0", "You were teleported to §e10.0 80.0 -5.0");
        // With a name first, bobby stays in his own world, world_nether, and only his coordinates
        // change.
        run(alice, "/tpcoords bobby 1 2 3");
        has(bobby, "[bobby teleport] world_nether 1.0 2.0 3.0", "You were teleported to §e1.0 2.0 3.0");
        assertEquals(3.0, bobby.getLocation().getZ());
    }

    @Test
    void tpcoordsWrongArgsShowsUsage() {
        start(false);
        StandinPlayer alice = join("alice", "tpcoords");
        // Two numbers, a non-numeric y and a non-numeric z each show the usage once, so three
        // usages are expected in total.
        run(alice, "/tpcoords 1 2");
        has(alice, "Use: §e/tpcoords [player] <x> <y> <z>", "[alice sound] BLOCK_ANVIL_LAND");
        run(alice, "/tpcoords 1 x 3");
        run(alice, "/tpcoords alice 1 2 z");
        // Splitting with limit -1 keeps a trailing empty piece, so the piece count minus one
        // equals the number of occurrences.
        assertEquals(3, got(alice).split("Use: ", -1).length - 1, got(alice));
        // An unknown name with valid numbers gives not found, and no teleport line is logged
        // across the whole test.
        run(alice, "/tpcoords nobody 1 2 3");
        has(alice, "The player was not found.");
        lacks(alice, "teleport]");
    }
}
