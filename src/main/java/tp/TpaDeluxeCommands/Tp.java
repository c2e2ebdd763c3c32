/*
 * Lets a permitted player teleport either themselves to another player (one argument) or one named
 * player to another (two arguments), with no request or acceptance step. Names are resolved
 * through Bukkit.getPlayer, and DataCheckerTp decides whether the resolved players are acceptable
 * before anything moves. On success the involved players get their configured message lines and
 * the sender hears the send sound; a failed check only plays the error sound here.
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
import tp.TpaDeluxeDataVerification.DataCheckerTp;
import tp.TpaDeluxeDataVerification.Sounds;

public class Tp implements CommandExecutor {

	public TpaDeluxe tpadeluxe;
	public Tp(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {

		FileConfiguration message = this.tpadeluxe.getMessages();

		String prefix = message.getString("Messages.Prefix");

		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(prefix + message.getString("Messages.Console-error"));
			// Consoles get Console-error and false, which makes Bukkit show the usage text as
			// well.
			return false;

		}

		Player player = (Player) sender;
		if (player.hasPermission("tpadeluxe.tp") || player.isOp() || player.hasPermission("tpadeluxe.*")) {
			if (args.length == 1) {
				// Bukkit.getPlayer also matches a name prefix and yields null when no online
				// player matches, so the checker runs before the target is used.
				Player target = Bukkit.getPlayer(args[0]);
				
				DataCheckerTp checker = new DataCheckerTp(tpadeluxe);
				
				if(checker.Checker(player, target) == true) {
					
					player.teleport(target.getLocation());
					
					List<String> tpmessage = message.getStringList("Messages.Tp");
					
					for(String text : tpmessage) {
						
						text = MessagesRGB.getMessages(tpadeluxe, text, player, target,1);
						player.sendMessage(text);
						
					}
					Sounds sound = new Sounds(tpadeluxe, player, null, "SoundSend");
					sound.RunSound();
					
					return true;
				}else {
				Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
				sound1.RunSound();
				}

			} else if (args.length == 2) {
				Player player1 = Bukkit.getPlayer(args[0]);
				Player player2 = Bukkit.getPlayer(args[1]);
				
				DataCheckerTp checker = new DataCheckerTp(tpadeluxe);
				
				if(checker.Checker(player, player1, player2) == true) {
				
				
				player1.teleport(player2.getLocation());

				// The sender's confirmation is formatted with the moved player and the destination
				// player, not with the sender.
				player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.TpSuccess"), player1, player2,1));

				List<String> playerone = message.getStringList("Messages.TpaMessage-Send");

				for (String text1 : playerone) {
					
					player1.sendMessage(MessagesRGB.getMessages(tpadeluxe, text1, player1, player2,1));
					
				}

				List<String> playertwo = message.getStringList("Messages.TpaMessage-receive");

				for (String text2 : playertwo) {
					
					player2.sendMessage(MessagesRGB.getMessages(tpadeluxe, text2, player1, player2,1));
					
				}
				
				// The sound goes to the sender who ran the command, not to either moved player.
				Sounds sound = new Sounds(tpadeluxe, player, null, "SoundSend");
				sound.RunSound();
				return true;
		}else {
				
			Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
			sound1.RunSound();
			
		}
		
	}else {
		// Any argument count other than one or two lands here.
		player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.TpError"), player, null,1));
		Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundCommandError");
		sound1.RunSound();
	}
		}else {
			player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.NoPermissions"), player, null,1));
			Sounds sound1 = new Sounds(tpadeluxe, player, null, "SoundNoPermissions");
			sound1.RunSound();
		}
	return true;
}
}
