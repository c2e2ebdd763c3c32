/*
 * Teleports every other online player to the sender's location at once, with no request or
 * acceptance, and sends each of them the receive-message lines. The sender then gets a success
 * message and sound. Any argument, and a missing permission, each get their own message and sound
 * instead.
 */
package tp.TpaDeluxeCommands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;
import tp.TpaDeluxeDataVerification.Sounds;

public class TphereAll implements CommandExecutor {

	public TpaDeluxe tpadeluxe;

	public TphereAll(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {

		FileConfiguration message = this.tpadeluxe.getMessages();

		String prefix = message.getString("Messages.Prefix");

		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(prefix + message.getString("Messages.Console-error"));
			return false;
		}

		Player player = (Player) sender;
		if (player.hasPermission("tpadeluxe.tphereall") || player.isOp() || player.hasPermission("tpadeluxe.*")) {
			// Any argument at all is an error; the command only runs bare.
			if (args.length == 0) {
				List<String> receivemessage = message.getStringList("Messages.TpahereMessage-receive");
				for (Player target : Bukkit.getOnlinePlayers()) {
					// Skipping the sender keeps them from being teleported onto their own spot and
					// from getting the receive text.
					if (target.equals(player)) {
						continue;
					}
					// The sender does not move during the loop, so all targets land on the same
					// spot.
					target.teleport(player.getLocation());
					for (String text : receivemessage) {
						target.sendMessage(MessagesRGB.getMessages(tpadeluxe, text, player, target, 1));
					}
				}
				// Sent even when nobody else is online and nobody was moved.
				player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.TphereAllSuccess"), player, null, 1));
				Sounds sound = new Sounds(tpadeluxe, player, null, "SoundSend");
				sound.RunSound();
			} else {
				player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.TphereAllError"), player, null, 1));
				Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
				sound1.RunSound();
			}
		} else {
			player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.NoPermissions"), player, null, 1));
			Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundNoPermissions");
			sound1.RunSound();
		}
		return true;
	}
}
