/*
 * Counts down once per second and then teleports player1 to player2's current location. It cancels
 * early if player2 goes offline or, when the config forbids moving, if player1 leaves the recorded
 * start position. A caller builds the object with the seconds and start location and calls
 * execution once. Each run of the scheduled task advances the title, subtitle and action-bar
 * indices kept in fields and hands them, with the remaining seconds, to EventsTpa. Every ending
 * path cancels the task, clears Locplayer, removes the pair from TpaDeluxe.tpa and calls
 * TpaDeluxe.SetEstadoActual(true).
 */
package tp.TpaDeluxeDataVerification;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;
import tp.TpaDeluxeEvents.EventsTpa;
import tp.TpaDeluxeWaitingTime.WaitingTimeProtection;

public class CooldownTp {

    public TpaDeluxe tpadeluxe;
    int taskID;
    Player player1;
    Player player2;
    /**
     * Seconds left; it is decremented after each display, and the run that sees 0 teleports.
     */
    int segundos;

    /**
     * These indices persist between runs, so each second shows the next list entry, wrapping back
     * to 0.
     */
    int titleIndex = 0;
    int subTitleIndex = 0;
    int actionBarIndex = 0;
    /**
     * Start position of player1, compared by exact X, Y and Z each second when moving is
     * forbidden; it is set to null when the countdown ends.
     */
    Location Locplayer;


    public CooldownTp(TpaDeluxe tpadeluxe, Player player1, Player player2, int segundos, Location Locationplayer) {
        this.tpadeluxe = tpadeluxe;
        this.player1 = player1;
        this.player2 = player2;
        this.segundos = segundos;
        this.Locplayer = Locationplayer;
    }

    /**
     * Call once per instance; a second call starts another task that shares these fields and
     * overwrites taskID.
     */
    public void execution() {

        FileConfiguration messages = tpadeluxe.getMessages();
        FileConfiguration config = tpadeluxe.getConfig();

        String moveplayer = messages.getString("Messages.TpaMove");
        String prefix = messages.getString("Messages.Prefix");

        BukkitScheduler sh = Bukkit.getServer().getScheduler();
        // Delay 0 and period 20 ticks run the body at once and then about every second: with
        // segundos 3 the runs show 3, 2 and 1, and the fourth run, three seconds in, teleports.
        this.taskID = sh.scheduleSyncRepeatingTask(tpadeluxe, new Runnable() {
            @Override
            public void run() {
                // The target's position is read now, not at the start, and cancelling stops
                // further runs so the teleport happens once.
                if (segundos == 0) {
                    Bukkit.getScheduler().cancelTask(taskID);
                    player1.teleport(player2.getLocation());

                    Locplayer = null;
                    TpaDeluxe.tpa.remove(player1, player2);
                    TpaDeluxe.SetEstadoActual(true);

                    // Enable is compared ignoring case; Seconds must parse as a whole number, or
                    // Long.valueOf throws NumberFormatException and no messages follow.
                    if (config.getString("Config.PlayerProtection.Enable").equalsIgnoreCase("true")) {
                        long seconds = Long.valueOf(config.getString("Config.PlayerProtection.Seconds"));
                        WaitingTimeProtection Protection = new WaitingTimeProtection(tpadeluxe, seconds, player1);
                        Protection.execution();
                    }

                    List<String> playerone = messages.getStringList("Messages.TpaMessage-Send");
                    for (String text1 : playerone) {
                        player1.sendMessage(MessagesRGB.getMessages(tpadeluxe, text1, player1, player2, 1));
                    }
                    List<String> playertwo = messages.getStringList("Messages.TpaMessage-receive");
                    for (String text2 : playertwo) {
                        player2.sendMessage(MessagesRGB.getMessages(tpadeluxe, text2, player1, player2, 1));
                    }
                    // Returning skips the sound at the end, which plays only on countdown ticks.
                    return;
                } else {
                    List<String> Title = messages.getStringList("Titles.Tpa.Title");
                    List<String> SubTitle = messages.getStringList("Titles.Tpa.SubTitle");
                    List<String> actionbar = messages.getStringList("ActionBar.Tpa");
                    // Tags are matched by substring, so "[Chat] + [Title]" sets Chat and Titles,
                    // and "[All]" sets all three flags.
                    String option = config.getString("Config.TeleportMessagesTpa");
                    EventsTpa event = new EventsTpa(tpadeluxe);
                    Boolean Chat = false;
                    Boolean Titles = false;
                    Boolean ActionBar = false;

                    // Only the exact string "false" forbids moving; any other value, even "False",
                    // skips the position test.
                    if (config.getString("Config.PlayerMove").equals("false")) {
                        Location p1 = player1.getLocation();
                        // Any step away from the recorded coordinates cancels the countdown unless
                        // player1 is op or has tpadeluxe.*.
                        if (Locplayer.getX() == p1.getX() && Locplayer.getY() == p1.getY() && Locplayer.getZ() == p1.getZ() || player1.isOp() || player1.hasPermission("tpadeluxe.*")) {

                            if (option.contains("[Chat]") || option.contains("[Chat] + [Title]") ||
                                    option.contains("[Chat] + [ActionBar]") || option.contains("[All]")) {
                                Chat = true;
                            }

                            if (option.contains("[Title]") || option.contains("[Title] + [Chat]") ||
                                    option.contains("[Title] + [ActionBar]") || option.contains("[All]")) {

                                Titles = true;

                                // The index wraps to 0 when its entry is the same object as the
                                // last entry and otherwise advances; with three lines it shows 1,
                                // 2, 0, 1 over successive seconds.
                                if (Title.get(Title.size() - 1) == (Title.get(titleIndex))) {
                                    titleIndex = 0;
                                } else {
                                    titleIndex++;
                                }

                                if (SubTitle.get(SubTitle.size() - 1) == (SubTitle.get(subTitleIndex))) {
                                    subTitleIndex = 0;
                                } else {
                                    subTitleIndex++;
                                }
                            }

                            if (option.contains("[ActionBar]") || option.contains("[ActionBar] + [Title]") ||
                                    option.contains("[ActionBar] + [Chat]") || option.contains("[All]")) {

                                ActionBar = true;

                                if (actionbar.get(actionbar.size() - 1) == (actionbar.get(actionBarIndex))) {
                                    actionBarIndex = 0;
                                } else {
                                    actionBarIndex++;
                                }
                            }
                        } else {
                            // Moving cancels without teleporting, and only player1 gets the
                            // prefixed move message.
                            TpaDeluxe.SetEstadoActual(true);
                            Bukkit.getScheduler().cancelTask(taskID);
                            Locplayer = null;
                            TpaDeluxe.tpa.remove(player1, player2);
                            player1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + moveplayer, player1, player2, 2));
                            return;
                        }
                    } else {
                        if (option.contains("[Chat]") || option.contains("[Chat] + [Title]") ||
                                option.contains("[Chat] + [ActionBar]") || option.contains("[All]")) {
                            Chat = true;
                        }

                        if (option.contains("[Title]") || option.contains("[Title] + [Chat]") ||
                                option.contains("[Title] + [ActionBar]") || option.contains("[All]")) {

                            Titles = true;

                            if (Title.get(Title.size() - 1) == (Title.get(titleIndex))) {
                                titleIndex = 0;
                            } else {
                                titleIndex++;
                            }

                            if (SubTitle.get(SubTitle.size() - 1) == (SubTitle.get(subTitleIndex))) {
                                subTitleIndex = 0;
                            } else {
                                subTitleIndex++;
                            }
                        }

                        if (option.contains("[ActionBar]") || option.contains("[ActionBar] + [Title]") ||
                                option.contains("[ActionBar] + [Chat]") || option.contains("[All]")) {

                            ActionBar = true;

                            if (actionbar.get(actionbar.size() - 1) == (actionbar.get(actionBarIndex))) {
                                actionBarIndex = 0;
                            } else {
                                actionBarIndex++;
                            }
                        }
                    }

                    // This is tested after the indices advance but before display, so a departed
                    // target ends the countdown without an event for this second; player1 going
                    // offline is not tested here.
                    if (!player2.isOnline()) {
                        Bukkit.getScheduler().cancelTask(taskID);
                        Locplayer = null;
                        TpaDeluxe.tpa.remove(player1, player2);
                        player1.sendMessage(MessagesRGB.getMessages(tpadeluxe, messages.getString("Messages.Teleporting-NotOnline"), player1, null, 1));
                        TpaDeluxe.SetEstadoActual(true);
                        return;
                    }

                    // The decrement follows the display, so the number shown equals the seconds
                    // left before the teleport run.
                    event.runEvents(player1, player2, segundos, titleIndex, subTitleIndex, actionBarIndex, Chat, Titles, ActionBar);
                    segundos--;
                    TpaDeluxe.SetEstadoActual(true);
                }

                // Reached only on countdown ticks that were not cancelled, so player1 hears the
                // sound once per second.
                Sounds sound1 = new Sounds(tpadeluxe, player1, null, "SoundTeleportation");
                sound1.RunSound();

            }

        }, 0, 20);
    }
}
