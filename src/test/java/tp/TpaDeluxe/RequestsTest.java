/*
 * Drives the request commands end to end. It covers tpa and tpahere requests with clickable accept
 * and deny buttons, accepting with a countdown, denying, toggling, checker refusals, pending
 * conflicts, expiry, cancelling by movement and requesters who left. Time is advanced with
 * server.tick, at twenty ticks per second as the expiry numbers show. The static maps on TpaDeluxe
 * are read directly to see which request is pending.
 */
package tp.TpaDeluxe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

class RequestsTest extends ServerBase {

    @Test
    void tpaSendsClickableRequest() {
        start(false);
        StandinPlayer alice = join("alice", "tpa");
        StandinPlayer bobby = join("bobby");
        run(alice, "/tpa bobby");
        has(alice, "You sent a teleport request to §ebobby", "It expires in §e60 §fseconds.");
        has(bobby, "The player §ealice §fwants to teleport to you.",
                "<click RUN_COMMAND /tpaccept> <click RUN_COMMAND /tpadeny>");
        // The tpa map is keyed by the receiver and holds the requester.
        assertEquals(alice, TpaDeluxe.tpa.get(bobby));
    }

    @Test
    void tpahereAcceptedBringsTarget() {
        start(false);
        StandinPlayer alice = join("alice", "tpahere");
        StandinPlayer bobby = join("bobby", "tpaccept");
        server.move("alice", 10, 70, 10, null);
        run(alice, "/tpahere bobby");
        has(alice, "You asked §ebobby §fto teleport to you");
        has(bobby, "wants you to teleport to them.", "<click RUN_COMMAND /tpaccept>");
        run(bobby, "/tpaccept");
        // 101 ticks cover the 5-second countdown plus the tick in which the teleport happens.
        server.tick(101);
        has(bobby, "Teleporting to §ealice §fin §e5", "[bobby teleport] world 10.0 70.0 10.0");
        has(alice, "The player §ebobby §fwas teleported to your location");
        // Accepting again fails because the request was removed once it was used.
        run(bobby, "/tpaccept");
        has(bobby, "You have no teleport requests.");
    }

    @Test
    void tpacceptCountsDownThenTeleports() {
        start(false);
        StandinPlayer alice = join("alice", "tpa");
        StandinPlayer bobby = join("bobby", "tpaccept");
        server.move("bobby", 100, 70, -20, null);
        run(alice, "/tpa bobby");
        run(bobby, "/tpaccept");
        has(alice, "§ebobby §faccepted the request.");
        // After 100 ticks the countdown has shown its chat line, a title at 1 and an action bar at
        // 3, yet no teleport has happened. One more tick moves alice to bobby.
        server.tick(100);
        has(alice, "Teleporting to §ebobby §fin §e5 §fseconds", "[alice title] §e§lTeleporting | §fto §ebobby §fin §e1",
                "[alice actionbar] §aTeleporting in §e3");
        lacks(alice, "teleport]");
        server.tick(1);
        has(alice, "[alice teleport] world 100.0 70.0 -20.0", "You were teleported to the player §ebobby");
        has(bobby, "The player §ealice §fhas been teleported to your location");
        // alice's X now equals bobby's 100, proving the location changed and not only the log
        // line.
        assertEquals(100.0, alice.getLocation().getX());
        run(bobby, "/tpaccept");
        has(bobby, "You have no teleport requests.");
    }

    @Test
    void tpadenyTellsRequester() {
        start(false);
        StandinPlayer alice = join("alice", "tpa");
        StandinPlayer bobby = join("bobby", "tpadeny");
        StandinPlayer carol = join("carol", "tpa");
        StandinPlayer david = join("david", "tpaccept");
        run(alice, "/tpa bobby");
        // These are two independent requests; denying bobby's leaves carol's request to david
        // pending.
        run(carol, "/tpa david");
        run(bobby, "/tpadeny");
        has(alice, "§ebobby §cdenied the request.");
        server.tick(21);
        run(david, "/tpaccept");
        has(carol, "§edavid §faccepted the request.");
        has(bobby, "[bobby sound] ENTITY_VILLAGER_NO");
        // 1300 ticks is beyond the 60-second default of 1200 ticks, so a denied request must never
        // later report expiry.
        server.tick(1300);
        lacks(alice, "expired");
        run(bobby, "/tpadeny");
        has(bobby, "You have no teleport requests.");
    }

    @Test
    void tpatoggleRefusesThenAcceptsRequests() {
        start(false);
        StandinPlayer alice = join("alice", "tpa");
        StandinPlayer bobby = join("bobby", "tpatoggle");
        run(bobby, "/tpatoggle off");
        has(bobby, "You now §crefuse §fteleport requests.");
        // Turning off a second time gives the already-refuse message instead of flipping the state
        // back.
        run(bobby, "/tpatoggle off");
        has(bobby, "You already refuse teleport requests.");
        run(alice, "/tpa bobby");
        has(alice, "The player §ebobby §cdoes not accept teleport requests.");
        run(bobby, "/tpatoggle on");
        has(bobby, "You now §aaccept §fteleport requests.");
        run(alice, "/tpa bobby");
        has(alice, "You sent a teleport request to §ebobby");
        set("Config.Toggle", false);
        StandinPlayer carol = join("carol", "tpa");
        join("david");
        run(carol, "/tpa david");
        has(carol, "You sent a teleport request to §edavid");
    }

    @Test
    void dataCheckerRefusalsAndOpsPassing() {
        start(false);
        StandinPlayer alice = join("alice", "tpa", "tpatoggle");
        join("bobby");
        join("bo");
        run(alice, "/tpa nobody");
        run(alice, "/tpa bo");
        // Both an unknown name and bo give not found, and the split with limit -1 counts exactly
        // two occurrences.
        assertEquals(2, got(alice).split("The player was not found.", -1).length - 1, got(alice));
        run(alice, "/tpa alice");
        has(alice, "You cannot teleport to yourself.");
        server.move("bobby", 0, 64, 0, "world_nether");
        run(alice, "/tpa bobby");
        has(alice, "You cannot teleport to that world.");
        set("Config.MultiWorlds.Enable", true);
        server.move("bobby", 0, 64, 0, "world_the_end");
        run(alice, "/tpa bobby");
        assertEquals(2, got(alice).split("You cannot teleport to that world.", -1).length - 1, got(alice));
        server.move("bobby", 0, 64, 0, "world_nether");
        run(alice, "/tpatoggle off");
        // alice's own toggle being off blocks her from sending, not only from receiving.
        run(alice, "/tpa bobby");
        has(alice, "You have teleport requests disabled: use §e/tpatoggle on");
        StandinPlayer david = op("david");
        server.move("david", 0, 64, 0, "world_the_end");
        // david is op, so the world and toggle checks that stopped alice do not stop him.
        run(david, "/tpa alice");
        has(david, "You sent a teleport request to §ealice");
        lacks(alice, "request to");
    }

    @Test
    void requestAlreadyPending() {
        start(false);
        StandinPlayer alice = join("alice", "tpa", "tpahere");
        StandinPlayer carol = join("carol", "tpa");
        join("bobby");
        join("david");
        run(alice, "/tpa bobby");
        // bobby already holds alice's request, so carol is told it is pending.
        run(carol, "/tpa bobby");
        has(carol, "The player §ebobby §calready has a pending request.");
        run(alice, "/tpahere david");
        // david is the target of alice's tpahere, so a tpa to him is refused as being in another
        // request.
        run(carol, "/tpa david");
        has(carol, "The player §edavid §cis in another teleport request, try again later.");
    }

    @Test
    void requestExpiresAfterItsSeconds() {
        start(false);
        set("Config.ExpirationTime-Tpa", 2);
        set("Config.ExpirationTime-TpaHere", 2);
        StandinPlayer alice = join("alice", "tpa");
        StandinPlayer bobby = join("bobby", "tpaccept");
        StandinPlayer carol = join("carol", "tpahere");
        join("david");
        StandinPlayer erin = join("erin", "tpa");
        StandinPlayer frank = join("frank", "tpaccept");
        StandinPlayer gina = join("gina", "tpahere");
        StandinPlayer harry = join("harry", "tpaccept");
        run(alice, "/tpa bobby");
        run(carol, "/tpahere david");
        has(alice, "It expires in §e2 §fseconds.");
        // The first two requests start at tick 0 with 2-second expiry and the second two at tick
        // 20. At tick 40 the first pair is still alive and at tick 41 it has expired, while the
        // second pair, due near tick 61, can still be accepted.
        server.tick(20);
        run(erin, "/tpa frank");
        run(gina, "/tpahere harry");
        server.tick(20);
        lacks(alice, "expired");
        server.tick(1);
        // Expiry tells both sides and plays the bass note for the requester.
        has(alice, "Your request to §ebobby §chas expired.", "[alice sound] BLOCK_NOTE_BLOCK_BASS");
        has(bobby, "The request from §ealice §chas expired.");
        has(carol, "Your request to §edavid §chas expired.");
        run(bobby, "/tpaccept");
        has(bobby, "You have no teleport requests.");
        run(frank, "/tpaccept");
        run(harry, "/tpaccept");
        has(erin, "§efrank §faccepted the request.");
        has(gina, "§eharry §faccepted the request.");
    }

    @Test
    void movingCancelsCountdown() {
        start(false);
        StandinPlayer alice = join("alice", "tpa");
        StandinPlayer bobby = join("bobby", "tpaccept");
        server.move("bobby", 100, 70, -20, null);
        run(alice, "/tpa bobby");
        run(bobby, "/tpaccept");
        server.tick(1);
        // alice moves one tick into the countdown, which cancels it, so after 200 more ticks she
        // is still at X 3.
        server.move("alice", 3, 64, 0, null);
        server.tick(200);
        has(alice, "The teleport was cancelled because you moved.");
        lacks(alice, "teleport]");
        assertEquals(3.0, alice.getLocation().getX());
    }

    @Test
    void requesterGoneOffline() {
        start(false);
        StandinPlayer alice = join("alice", "tpa");
        StandinPlayer bobby = join("bobby", "tpaccept");
        StandinPlayer carol = join("carol", "tpa");
        StandinPlayer david = join("david");
        run(alice, "/tpa bobby");
        // alice quits while her request waits, so accepting afterwards reports that she is not
        // online.
        server.quit("alice");
        run(bobby, "/tpaccept");
        has(bobby, "The player is not online.");
        run(carol, "/tpa david");
        server.quit("carol");
        // After carol quits, david is told within 21 ticks without accepting anything.
        server.tick(21);
        has(david, "The request was cancelled: §ecarol §cis not online.");
        lacks(bobby, "teleport]");
    }
}
