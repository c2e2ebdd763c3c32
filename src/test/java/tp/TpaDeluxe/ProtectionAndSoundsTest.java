/*
 * Tests the protection that follows an accepted tpa, and the sounds file. protectedAlice enables
 * protection for 2 seconds and has bobby accept alice's request. It then runs 102 ticks, past the
 * 5-second countdown, so alice ends up teleported and protected. The asserts treat a true result
 * from damage and hit as cancelled damage, to tell protected from unprotected players.
 */
package tp.TpaDeluxe;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

import standin.StandinPlayer;

class ProtectionAndSoundsTest extends ServerBase {

    /** Protection on for 2 seconds; alice is teleported to bobby by an accepted /tpa and is then protected. */
    private StandinPlayer protectedAlice() {
        start(false);
        set("Config.PlayerProtection.Enable", true);
        set("Config.PlayerProtection.Seconds", 2);
        StandinPlayer alice = join("alice", "tpa");
        join("bobby", "tpaccept");
        run(alice, "/tpa bobby");
        run(server.getPlayerExact("bobby"), "/tpaccept");
        // 100 ticks cover the 5-second countdown and the extra ticks let the teleport run.
        server.tick(102);
        return alice;
    }

    @Test
    void protectionAfterTeleportThenEnds() {
        StandinPlayer alice = protectedAlice();
        has(alice, "[alice teleport]", "You have §e2 §fseconds of protection");
        // While protected, every cause shown is cancelled: fire, drowning, a mob and another
        // player.
        assertTrue(server.damage("alice", DamageCause.FIRE));
        assertTrue(server.damage("alice", DamageCause.DROWNING));
        assertTrue(server.hit("ZOMBIE", "alice"));
        assertTrue(server.hit("bobby", "alice"));
        // 40 ticks are the 2 configured seconds, after which damage goes through again.
        server.tick(40);
        has(alice, "You no longer have protection");
        assertFalse(server.damage("alice", DamageCause.FIRE));
        assertFalse(server.hit("bobby", "alice"));
    }

    @Test
    void fallDamageCancelledOnlyForProtectedPlayer() {
        protectedAlice();
        assertTrue(server.damage("alice", DamageCause.FALL));
        // bobby was not teleported, so his fall damage is not cancelled.
        assertFalse(server.damage("bobby", DamageCause.FALL));
    }

    @Test
    void overlappingProtectionsEndOneByOne() {
        start(false);
        set("Config.PlayerProtection.Enable", true);
        set("Config.PlayerProtection.Seconds", 2);
        StandinPlayer alice = join("alice", "tpa");
        StandinPlayer bobby = join("bobby", "tpaccept");
        StandinPlayer carol = join("carol", "tpa");
        StandinPlayer david = join("david", "tpaccept");
        run(alice, "/tpa bobby");
        run(bobby, "/tpaccept");
        // The 20-tick gap staggers the protections. alice is teleported near tick 101 and
        // protected until about 141; carol is teleported near 121 and protected until about 161.
        // At tick 145 alice's protection has ended and carol's has not, so ending one must leave
        // the other in place.
        server.tick(20);
        run(carol, "/tpa david");
        run(david, "/tpaccept");
        server.tick(125);
        has(alice, "You no longer have protection");
        lacks(carol, "You no longer have protection");
        assertTrue(server.damage("carol", DamageCause.FALL));
        assertFalse(server.damage("alice", DamageCause.FALL));
    }

    @Test
    void protectionPermissionRequired() {
        StandinPlayer alice = protectedAlice();
        set("Config.PlayerProtection.Permission.Enable", true);
        assertFalse(server.damage("alice", DamageCause.FALL));
        assertFalse(server.hit("ZOMBIE", "alice"));
        server.grant("alice", "tpadeluxe.protection");
        assertTrue(server.damage("alice", DamageCause.FALL));
        assertTrue(server.hit("ZOMBIE", "alice"));
    }

    @Test
    void soundsPlayedPerSoundsFile() throws Exception {
        // Only SoundReceive is overridden, so alice's send sound keeps the default volume and
        // pitch of 1.0.
        write("sounds.yml", "Sounds:\n  SoundReceive:\n    Enable: true\n    Sound: ENTITY_PLAYER_LEVELUP\n    Volume: 0.5\n    Pitch: 2.0\n");
        start(false);
        StandinPlayer alice = join("alice", "tpa");
        StandinPlayer bobby = join("bobby");
        run(alice, "/tpa bobby");
        has(alice, "[alice sound] ENTITY_EXPERIENCE_ORB_PICKUP 1.0 1.0");
        has(bobby, "[bobby sound] ENTITY_PLAYER_LEVELUP 0.5 2.0");
    }

    @Test
    void unknownSoundNameIsLogged() {
        start(false);
        // An unknown sound name is logged with the key where it failed, and no sound is played.
        plugin.getSounds().set("Sounds.SoundCommandError.Sound", "NO_SUCH_SOUND");
        StandinPlayer alice = join("alice");
        run(alice, "/tpadeluxe");
        has(console(), "An error has occurred in the sound file.", "Fault location >> SoundCommandError");
        lacks(alice, "sound]");
    }
}
