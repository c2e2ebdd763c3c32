/*
 * Creates a teleport request from the sender to one named player, who must later accept it. The
 * pending request is stored in the shared static map TpaDeluxe.tpa with the receiver as key and
 * the requester as value, which is how Tpaccept finds it. A receiver who already appears on either
 * side of TpaDeluxe.tpa or TpaDeluxe.tpahere is refused a new request.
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
import tp.TpaDeluxeDataVerification.ClickChatTpa;
import tp.TpaDeluxeDataVerification.DataCheckerTp;
import tp.TpaDeluxeDataVerification.Sounds;
import tp.TpaDeluxeWaitingTime.WaitingTimeTpa;

public class Tpa implements CommandExecutor {

	public TpaDeluxe tpadeluxe;

	public Tpa(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		
		FileConfiguration message = this.tpadeluxe.getMessages();
		FileConfiguration config = this.tpadeluxe.getConfig();

		String prefix = message.getString("Messages.Prefix");
		// The expiry setting is stored as text; if it is missing or not a whole number,
		// Long.valueOf throws before any other check, console senders included.
		long Waiting = Long.valueOf(config.getString("Config.ExpirationTime-Tpa"));

		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(prefix + message.getString("Messages.Console-error"));
			return false;

		}
		  
		Player p1 = (Player) sender;
		
		if (p1.hasPermission("tpadeluxe.tpa") || p1.isOp() || p1.hasPermission("tpadeluxe.*")) {
			if (args.length == 1) {
				
				// getPlayerExact needs the full name, unlike the prefix match used by the tp
				// command.
				Player p2 = Bukkit.getPlayerExact(args[0]);
				
				DataCheckerTp checker = new DataCheckerTp(tpadeluxe);
				
				if(checker.Checker(p1, p2) == true) {

				if(!TpaDeluxe.tpahere.containsValue(p2) && !TpaDeluxe.tpahere.containsKey(p2)) {
				if(!TpaDeluxe.tpa.containsValue(p2) && !TpaDeluxe.tpa.containsKey(p2)) {
				// Stored as receiver to requester, so the receiver can look up who asked when
				// accepting.
				TpaDeluxe.tpa.put(p2, p1);
				
				TpaDeluxe.SetEstadoActual(false);

			    // The requester, receiver and configured expiry value are handed to
			    // WaitingTimeTpa, started right after the request is stored.
			    WaitingTimeTpa time = new WaitingTimeTpa(tpadeluxe, p1, p2, Waiting);
			    time.execution();
				
				List<String> tpasendmessage = message.getStringList("Messages.Tpa-send");

				for (String text : tpasendmessage) {
					
					text = MessagesRGB.getMessages(tpadeluxe, text,p1, p2,1);
					p1.sendMessage(text);
				}
				
				Sounds sound1 = new Sounds(tpadeluxe, p1, null, "SoundSend");
				sound1.RunSound();

				List<String> tpamessage = message.getStringList("Messages.Tpa-receive");

				for (String text : tpamessage) {
					
					// Receiver lines are formatted with mode 2, where the sender's lines above use
					// mode 1.
					text = MessagesRGB.getMessages(tpadeluxe, text,p1, p2,2);

					// A line holding both placeholders is replaced by the clickable accept/deny message
					if (text.contains("%AcceptTpa%") && text.contains("%DenyTpa%")) {
						ClickChatTpa click = new ClickChatTpa(tpadeluxe);
						p2.spigot().sendMessage(click.ClickMessage());
						text = "";
					} else {
						p2.sendMessage(text);
					}

				}

				// The receiver goes in the second Sounds slot here, while every other call in
				// these commands passes the player first.
				Sounds sound2 = new Sounds(tpadeluxe, null, p2, "SoundReceive");
				sound2.RunSound();
				
				
				return true;
					
						
				}else {
					
					// Receiver already appears in tpa: the request is refused, and false lets
					// Bukkit add the usage text.
					p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.TeleportResend-tpa"), p1, p2,1));
					
					Sounds sound1 = new Sounds(tpadeluxe, p1, null, "SoundCommandError");
					sound1.RunSound();
					return false;
					
				}
				}else {

					List<String> Tparesendrequest = message.getStringList("Messages.Tpa-resend-request");

					for (String text : Tparesendrequest) {
						
						text = MessagesRGB.getMessages(tpadeluxe, text,p1, p2,1);
						p1.sendMessage(text);
					}
					
					Sounds sound1 = new Sounds(tpadeluxe, p1, null, "SoundCommandError");
					sound1.RunSound();

					return false;
				
				 }
			}else {
				// The checker rejected the pair; only the error sound is played here.
				Sounds sound1 = new Sounds(tpadeluxe, p1, null, "SoundCommandError");
				sound1.RunSound();
			}
				
		} else {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.TpaError"), p1, null,1));
			Sounds sound1 = new Sounds(tpadeluxe, p1, null, "SoundCommandError");
			sound1.RunSound();

		}
	}else {
		
		p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.NoPermissions"), p1, null,1));
		Sounds sound1 = new Sounds(tpadeluxe, p1, null, "SoundNoPermissions");
		sound1.RunSound();
	}
		return true;
	}
}
