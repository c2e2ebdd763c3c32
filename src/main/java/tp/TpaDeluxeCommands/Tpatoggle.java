/*
 * Handles the tpatoggle command for players. A player with the permission, the wildcard permission
 * or op status who gives exactly one argument has their UUID text and that argument passed to
 * DataCheckerTpatoggle. Any other case sends an error or no-permission message with its sound.
 */
package tp.TpaDeluxeCommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;
import tp.TpaDeluxeDataVerification.DataCheckerTpatoggle;
import tp.TpaDeluxeDataVerification.Sounds;

public class Tpatoggle implements CommandExecutor {

	public TpaDeluxe tpadeluxe;

	public Tpatoggle(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {

		FileConfiguration message = this.tpadeluxe.getMessages();

		String prefix = message.getString("Messages.Prefix");

		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(prefix + message.getString("Messages.Console-error"));
			// Returning false lets Bukkit also send the command's usage text to the console.
			return false;
		}

		Player player = (Player) sender;
		if (player.hasPermission("tpadeluxe.tpatoggle") || player.isOp() || player.hasPermission("tpadeluxe.*")) {
			if (args.length == 1) {
				DataCheckerTpatoggle checker = new DataCheckerTpatoggle(tpadeluxe);
				checker.checkerdata(player, player.getUniqueId().toString(), args[0]);
			} else {
				player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.TpatoggleError"), player, null, 1));
				Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
				sound1.RunSound();
			}
		} else {
			player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.NoPermissions"), player, null, 1));
			Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundNoPermissions");
			sound1.RunSound();
		}
		// True even on the error paths, so players never get the usage text; the configured
		// messages and sounds take its place.
		return true;
	}
}
