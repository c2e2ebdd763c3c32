/*
 * Sends a tpahere request, asking a named online player to come to the sender. After permission
 * and argument checks, DataCheckerTp decides whether the pair is valid. The target must be free of
 * any pending tpa or tpahere request, either as receiver or as sender. The request is then stored
 * in the static TpaDeluxe.tpahere map as target → sender, and a WaitingTimeTpaHere timer is
 * started with the configured expiration. Both players get configured messages and sounds, and the
 * target's lines may be swapped for a clickable accept/deny message.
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
import tp.TpaDeluxeDataVerification.ClickChatTpahere;
import tp.TpaDeluxeDataVerification.DataCheckerTp;
import tp.TpaDeluxeDataVerification.Sounds;
import tp.TpaDeluxeWaitingTime.WaitingTimeTpaHere;

public class Tpahere implements CommandExecutor{
	
	/**
	 * Plugin instance passed to the checker, timer, formatter and sounds.
	 */
	public TpaDeluxe  tpadeluxe;
	
	public Tpahere(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		
		
		FileConfiguration message = tpadeluxe.getMessages();
		FileConfiguration config = tpadeluxe.getConfig();
		
		
		String prefix = message.getString("Messages.Prefix");
		// Parsed on every call before the sender is checked, so a missing or non-numeric value
		// makes Long.valueOf throw before anything else happens.
		long Waiting = Long.valueOf(config.getString("Config.ExpirationTime-TpaHere"));
		
		if(!(sender instanceof Player)) {
			
			Bukkit.getConsoleSender().sendMessage(prefix + message.getString("Messages.Console-error"));
			// Returning false here makes Bukkit also show the command's usage text to the console.
			return false;
			
		}else{
		
			Player player = (Player)sender;
			
			if(!player.hasPermission("tpadeluxe.tpahere") && !player.hasPermission("tpadeluxe.*")) {
			
				player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.NoPermissions"), player, null, 1));
				Sounds sound = new Sounds(tpadeluxe, player, null, "SoundNoPermissions");
				sound.RunSound();
				
				
			}else if(args.length == 1) {
				
				// Exact, full-name match only; a partial name gives no player.
				Player target = Bukkit.getPlayerExact(args[0]);
				
				DataCheckerTp checker = new DataCheckerTp(tpadeluxe);
				// On false only the error sound is played here; any explanation is left to
				// Checker.
				if(checker.Checker(player, target)) {
					
					
					// The target counts as busy if it has received a tpa (key) or sent one
					// (value).
					if(!TpaDeluxe.tpa.containsKey(target) && !TpaDeluxe.tpa.containsValue(target)) {
						
						if(!TpaDeluxe.tpahere.containsKey(target) && !TpaDeluxe.tpahere.containsValue(target)) {
						
							// Keyed by the target, so Tpadeny and accept logic look the request up
							// by the player who received it.
							TpaDeluxe.tpahere.put(target, player);
				
							TpaDeluxe.SetEstadoActual(false);
						
						
							// Started right after the entry is stored, with the sender, target and
							// the expiration read from the config.
							WaitingTimeTpaHere time = new WaitingTimeTpaHere(tpadeluxe, player, target, Waiting);
							time.execution();
							
						
							List<String> tpasendmessage = message.getStringList("Messages.TpaHere-send");
							for(String text:tpasendmessage) {
								text = MessagesRGB.getMessages(tpadeluxe, text, player, target, 1);
								player.sendMessage(text);
								
							}
							
							Sounds sound = new Sounds(tpadeluxe, player, null, "SoundSend");
							sound.RunSound();

		
							
							
							List<String> tpamessage = message.getStringList("Messages.TpaHere-receive");
							for(String text:tpamessage) {
								text = MessagesRGB.getMessages(tpadeluxe, text, player, target, 2);

								// A line holding both placeholders is not sent as text; the
								// clickable component from ClickChatTpahere goes out in its place,
								// once for each such line.
								if(text.contains("%AcceptTpahere%") && text.contains("%DenyTpahere%")) {
									

									
									//Init sending the message
									ClickChatTpahere clic = new ClickChatTpahere(tpadeluxe);
									target.spigot().sendMessage(clic.ClickMessage());
									text = "";						
									
									
								}else {
									
									target.sendMessage(text);
									
								}
								
							}
							
							// The target goes in the third slot here, while the sender's sounds
							// pass it in the second.
							Sounds receiveSound = new Sounds(tpadeluxe, null, target, "SoundReceive");
							receiveSound.RunSound();
						
						}else {
							
							// The target already has a tpahere entry of its own; nothing is stored
							// and the sender hears the error sound.
							player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.TeleportResend-tpahere"), player, target, 1));
							Sounds sound = new Sounds(tpadeluxe, player, null, "SoundCommandError");
							sound.RunSound();
							
							return false;
							
						}
						
					}else {
		
						// The target is tied up in a tpa request, so the sender gets the resend
						// message list instead.
						List<String> Tparesendrequest = message.getStringList("Messages.Tpahere-resend-request");
						for(String text:Tparesendrequest) {
							text = MessagesRGB.getMessages(tpadeluxe, text, player, target, 1);
							player.sendMessage(text);
						}
						
						Sounds sound = new Sounds(tpadeluxe, player, null, "SoundCommandError");
						sound.RunSound();
						
						return false;
						
					}
					
				} else {
					
					Sounds sound = new Sounds(tpadeluxe, player, null, "SoundCommandError");
					sound.RunSound();
					
				}
				
				
			} else{
			
				// Any argument count other than one lands here.
				player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.TpahereError"), player, null, 1));
				Sounds sound = new Sounds(tpadeluxe, player, null, "SoundCommandError");
				sound.RunSound();
				
			}
			
		}
		
		return true;
		
	}

}
