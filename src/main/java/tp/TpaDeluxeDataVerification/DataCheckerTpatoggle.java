/*
 * Switches a player's membership in the shared static TpaDeluxe.Toggle set according to an "on" or
 * "off" argument, and tells the player the outcome. Being in the set counts as off: "on" removes
 * the player and "off" adds them. Asking for the state the player already has only resends a
 * reminder. Every outcome ends in chat lines from the messages configuration and a sound played
 * through Sounds.
 */
package tp.TpaDeluxeDataVerification;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

public class DataCheckerTpatoggle {
  public TpaDeluxe tpadeluxe;

  public DataCheckerTpatoggle(TpaDeluxe tpadeluxe) {
    this.tpadeluxe = tpadeluxe;
  }

  /**
   * Checks set membership first, so each of the four on/off cases and the error case picks its own
   * message key. tipo is matched ignoring case, so "ON" works like "on". Any other value, such as
   * "toggle", sends the prefixed CommandNoExist line and the error sound and leaves the set as it
   * is.
   */
  public void checkerdata(Player player, String uuid, String tipo) {
    FileConfiguration message = this.tpadeluxe.getMessages();

    String prefix = message.getString("Messages.Prefix");

    if (TpaDeluxe.Toggle.contains(player)) {
      if (tipo.equalsIgnoreCase("on")) {
        TpaDeluxe.Toggle.remove(player);

        List<String> tpatoggleon = message.getStringList("Messages.Toggle-ON");
        for (String text : tpatoggleon) {
          text = MessagesRGB.getMessages(this.tpadeluxe, text, player, null, 1);
          player.sendMessage(text);
        }

        Sounds sound = new Sounds(this.tpadeluxe, player, null, "SoundTpaOn");
        sound.RunSound();
        return;
      }
      if (tipo.equalsIgnoreCase("off")) {
        // The player is already in the set, so "off" changes nothing and only resends the OFF
        // notice.
        List<String> tpatoggleon = message.getStringList("Messages.Toggle-OFF-Resend");
        for (String text : tpatoggleon) {
          text = MessagesRGB.getMessages(this.tpadeluxe, text, player, null, 1);
          player.sendMessage(text);
        }

        Sounds sound = new Sounds(this.tpadeluxe, player, null, "SoundTpaOff");
        sound.RunSound();
        return;
      }
      player.sendMessage(MessagesRGB.getMessages(this.tpadeluxe, prefix + message.getString("Messages.CommandNoExist"), player, null, 1));

      Sounds sound1 = new Sounds(this.tpadeluxe, player, null, "SoundCommandError");
      sound1.RunSound();
      return;
    }

    if (tipo.equalsIgnoreCase("on")) {
      // Not being in the set already means on, so nothing is added or removed here.
      List<String> tpatoggleon = message.getStringList("Messages.Toggle-ON-Resend");
      for (String text : tpatoggleon) {
        text = MessagesRGB.getMessages(this.tpadeluxe, text, player, null, 1);
        player.sendMessage(text);
      }

      Sounds sound = new Sounds(this.tpadeluxe, player, null, "SoundTpaOn");
      sound.RunSound();
      return;
    }
    if (tipo.equalsIgnoreCase("off")) {
      TpaDeluxe.Toggle.add(player);

      List<String> tpatoggleon = message.getStringList("Messages.Toggle-OFF");
      for (String text : tpatoggleon) {
        text = MessagesRGB.getMessages(this.tpadeluxe, text, player, null, 1);
        player.sendMessage(text);
      }

      Sounds sound = new Sounds(this.tpadeluxe, player, null, "SoundTpaOff");
      sound.RunSound();


      return;
    }
    player.sendMessage(MessagesRGB.getMessages(this.tpadeluxe, prefix + message.getString("Messages.CommandNoExist"), player, null, 1));

    Sounds sound1 = new Sounds(this.tpadeluxe, player, null, "SoundCommandError");
    sound1.RunSound();
  }
}
