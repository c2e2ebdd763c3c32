/*
 * Plays a configured sound to one or two players, reading the sound name, volume and pitch under
 * Sounds.<type> in the plugin's sounds file. Callers build one instance per event and call
 * RunSound once, and a null player slot is skipped.
 */
package tp.TpaDeluxeDataVerification;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.TpaDeluxe;

public class Sounds {
  Player player1;
  Player player2;
  TpaDeluxe tpadeluxe;
  String type;

  public Sounds(TpaDeluxe tpaDeluxe, Player player1, Player player2, String type) {
    this.tpadeluxe = tpaDeluxe;
    this.player1 = player1;
    this.player2 = player2;
    this.type = type;
  }

  public void RunSound() {
    try {
      FileConfiguration ConfigSounds = this.tpadeluxe.getSounds();
      boolean verifyVolume = false;
      boolean verifyPitch = false;
      // Enable is compared as text ignoring case, so only "true" in any letter case turns the
      // sound on.
      if (ConfigSounds.getString("Sounds." + this.type + ".Enable").equalsIgnoreCase("true")) {
        Sound sounds = Sound.valueOf(ConfigSounds.getString("Sounds." + this.type + ".Sound"));
        float Volume = Float.parseFloat(ConfigSounds.getString("Sounds." + this.type + ".Volume"));
        // A zero volume or pitch is logged and stops playback. Both are checked before deciding,
        // so "0" for each logs two lines. Other values, negative ones included, pass.
        if (Volume == 0.0F) {
          this.tpadeluxe.getLogger().info("The volume [" + Volume + "] is not valid.");
        } else {
          verifyVolume = true;
        }
        float Pitch = Float.parseFloat(ConfigSounds.getString("Sounds." + this.type + ".Pitch"));
        if (Pitch == 0.0F) {
          this.tpadeluxe.getLogger().info("The Pitch [" + Pitch + "] is not valid.");
        } else {
          verifyPitch = true;
        }
        if (verifyVolume && verifyPitch) {
          if (this.player1 != null && this.player2 == null) {
            this.player1.playSound(this.player1.getLocation(), sounds, Volume, Pitch);
          } else if (this.player1 != null && this.player2 != null) {
            this.player1.playSound(this.player1.getLocation(), sounds, Volume, Pitch);
            this.player2.playSound(this.player2.getLocation(), sounds, Volume, Pitch);
          } else if (this.player1 == null && this.player2 != null) {
            this.player2.playSound(this.player2.getLocation(), sounds, Volume, Pitch);
          }
        }
      }
    } catch (IllegalArgumentException e) {
      this.tpadeluxe.getLogger().info(ChatColor.RED + "An error has occurred in the sound file.");
      this.tpadeluxe.getLogger().info(ChatColor.RED + "Fault location >> " + this.type);
    }
  }
}
