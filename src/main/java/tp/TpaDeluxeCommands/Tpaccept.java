/*
 * Accepts the pending request aimed at the sender, looking it up in the shared static maps
 * TpaDeluxe.tpa and TpaDeluxe.tpahere, which map receiver to requester. A tpa entry is passed to
 * CooldownTp and a tpahere entry to CooldownTphere, each with its own configured TeleportTime
 * value and a captured location. The entry is removed once it is accepted or its requester is
 * found offline, so a second accept finds nothing and gets the invalid-request lines.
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
import tp.TpaDeluxeDataVerification.CooldownTp;
import tp.TpaDeluxeDataVerification.CooldownTphere;
import tp.TpaDeluxeDataVerification.Sounds;

public class Tpaccept implements CommandExecutor {


	public TpaDeluxe tpadeluxe;
	public Tpaccept(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		
		FileConfiguration messages = this.tpadeluxe.getMessages();
		FileConfiguration config = this.tpadeluxe.getConfig();
		
        String prefix = messages.getString("Messages.Prefix");
		
		if (!(sender instanceof Player)) {
			Bukkit.getConsoleSender().sendMessage(prefix + messages.getString("Messages.Console-error"));
			return false;

		}
   
		  
		Player p1 = (Player) sender;
		
		if (p1.hasPermission("tpadeluxe.tpaccept") || p1.isOp() || p1.hasPermission("tpadeluxe.*")) {
			
			// Both lookups run before any check; get returns null when the sender has no entry in
			// that map.
			Player p2 = TpaDeluxe.tpa.get(p1);
			Player p3 = TpaDeluxe.tpahere.get(p1);
			
			// Accept takes no arguments; any argument falls to TpacceptError.
			if(args.length == 0) {
			if (TpaDeluxe.tpa.containsKey(p1)) {
				if(!TpaDeluxe.tpahere.containsKey(p1)) {
				
				if(p2.isOnline() && p2 != null) {
				
				List<String> TeleportationAccept = messages.getStringList("Messages.Tpa-Teleportation-Accept");

				for(String text : TeleportationAccept) {
					
					text = MessagesRGB.getMessages(tpadeluxe, text, p2, p1,1);
					p2.sendMessage(text);
					
				}
				
				// Accepting sets the shared state to true, where sending a request in Tpa set it
				// to false.
				TpaDeluxe.SetEstadoActual(true);
				// Removed before the delayed teleport starts, so repeating the command finds no
				// request and cannot start a second one.
				TpaDeluxe.tpa.remove(p1);
					
			    // The delay is read as text and parsed by Integer.valueOf, which throws on a
			    // missing or non-numeric value; the requester's location is captured at accept
			    // time.
			    CooldownTp time1 = new CooldownTp(tpadeluxe, p2, p1,Integer.valueOf(config.getString("Config.TeleportTime-Tpa")), p2.getLocation());
			    time1.execution();
				 
				 Sounds sound1 = new Sounds(tpadeluxe, p2, null, "SoundTpaccept");
					sound1.RunSound();
				 
				return true;
				}else {
					p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + messages.getString("Messages.Player-not-Online"), p1, null,1));
					// The request is dropped even though it failed, so the receiver is not left
					// with a stale entry.
					TpaDeluxe.tpa.remove(p1);
					
					Sounds sound1 = new Sounds(tpadeluxe, p1, null, "SoundCommandError");
					sound1.RunSound();
				}
			}
			}else {
				if (TpaDeluxe.tpahere.containsKey(p1)) {
					if(!TpaDeluxe.tpa.containsKey(p1)) {
					
					if(p3.isOnline() && p3 != null) {
						
						List<String> TeleportationAccept = messages.getStringList("Messages.Tpa-Teleportation-Accept");

						for(String text : TeleportationAccept) {
							
							text = MessagesRGB.getMessages(tpadeluxe, text, p3, p1,1);
							p3.sendMessage(text);
							
						}
						
						
						TpaDeluxe.SetEstadoActual(true);
						TpaDeluxe.tpahere.remove(p1);
							
					   // Here the accepting player's own location is captured, where the tpa
					   // branch captures the requester's.
					   CooldownTphere time2 = new CooldownTphere(tpadeluxe, p3, p1,Integer.valueOf(config.getString("Config.TeleportTime-Tpahere")), p1.getLocation());
					   time2.execution();
					    	
						Sounds sound1 = new Sounds(tpadeluxe, p3, null, "SoundTpaccept");
						sound1.RunSound();
						
						return true;
					}else {
						p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + messages.getString("Messages.Player-not-Online"), p1, null,1));
						TpaDeluxe.tpahere.remove(p1);
						
						Sounds sound1 = new Sounds(tpadeluxe, p1, null, "SoundCommandError");
						sound1.RunSound();
					}
				}	
				}else {
					
					// The sender is a key in neither map, so there is nothing to accept.
					List<String> Invalidrequestst = messages.getStringList("Messages.TpaInvalid-requests");

					for(String text : Invalidrequestst) {
						
						text = MessagesRGB.getMessages(tpadeluxe, text, p1, null,1);
						p1.sendMessage(text);
						
					}
					Sounds sound1 = new Sounds(tpadeluxe, p1, null, "SoundCommandError");
					sound1.RunSound();
					
					return true;
				}
			}
			}else {
				p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + messages.getString("Messages.TpacceptError"), p1, null,1));
				Sounds sound1 = new Sounds(tpadeluxe, p1, null, "SoundCommandError");
				sound1.RunSound();
			}

		}else {
			
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + messages.getString("Messages.NoPermissions"), p1, null,1));
			Sounds sound1 = new Sounds(tpadeluxe, p1, null, "SoundNoPermissions");
			sound1.RunSound();
		}
		  return true;
	}

}
