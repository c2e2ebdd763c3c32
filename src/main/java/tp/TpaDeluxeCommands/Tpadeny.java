/*
 * Handles the deny command for a player who has received a teleport request. It looks the
 * requester up in the shared static maps TpaDeluxe.tpa and TpaDeluxe.tpahere, which are keyed by
 * the receiving player with the requester as the value. It then tells the requester the request
 * was refused, plays a sound and removes the entry. The tpa map is checked first, and tpahere is
 * consulted only when the player has no tpa entry; console senders, missing permission and any
 * arguments each end with an error message instead.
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

public class Tpadeny implements CommandExecutor{

	/**
	 * Plugin instance used to read the messages file and handed on to message formatting and
	 * sounds.
	 */
	public TpaDeluxe  tpadeluxe;
	
	public Tpadeny(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		
		
		// The messages configuration is fetched on every call rather than kept from the
		// constructor.
		FileConfiguration messages = tpadeluxe.getMessages();
		String prefix = messages.getString("Messages.Prefix");
		
		
		// The console gets prefix plus raw text without MessagesRGB formatting, and the method
		// still falls through to return true.
		if(!(sender instanceof Player)) {
			
			Bukkit.getConsoleSender().sendMessage(prefix + messages.getString("Messages.Console-error"));
			
		}else {
			Player player = (Player) sender;
			
			// Either the specific node or the wildcard node grants access.
			if(!player.hasPermission("tpadeluxe.tpadeny") && !player.hasPermission("tpadeluxe.*")) {	
				
				player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + messages.getString("Messages.NoPermissions"), player, null, 1));
				Sounds sound = new Sounds(tpadeluxe, player, null, "SoundNoPermissions");
				sound.RunSound();
				
				
			}else {
				
				
				// Both lookups run before the argument check; each is null when the player has no
				// entry in that map, and since entries are keyed by the receiver, these values are
				// the players who asked.
				Player requester = TpaDeluxe.tpa.get(player);
				Player hereRequester = TpaDeluxe.tpahere.get(player);
				
				
				if(args.length == 0) {
					
					
					//Tpa process
			
					if(TpaDeluxe.tpa.containsKey(player)) {
						
						// A tpa entry is only answered while the same player has no tpahere entry
						// at the same time.
						if(!TpaDeluxe.tpahere.containsKey(player)) {
							
							if(requester.isOnline() && requester != null) {
								
								if(TpaDeluxe.tpa.containsKey(player)) {
									
									List<String> TeleportationDeny = messages.getStringList("Messages.Tpa-Teleportation-Deny");
									for(String text:TeleportationDeny) {
										// Each line is formatted with the requester first and the
										// denying player second, then sent to the requester, not
										// to the player who ran the command.
										text = MessagesRGB.getMessages(tpadeluxe, text, requester, player, 2);
										requester.sendMessage(text);
									}
									
									TpaDeluxe.SetEstadoActual(true);
									Sounds sound = new Sounds(tpadeluxe, player, null, "SoundTpadeny");
									sound.RunSound();
									
									
									
									// The two-argument remove deletes the entry only while it
									// still maps to this requester.
									TpaDeluxe.tpa.remove(player, requester);
									
								}
							
							}else{
								
								
								// The requester is offline, so the denying player is told instead,
								// and the stale entry is still removed so it cannot be answered
								// later.
								player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + messages.getString("Messages.Player-not-Online"), player, null, 1));
								Sounds sound = new Sounds(tpadeluxe, player, null, "SoundCommandError");
								sound.RunSound();
								
								
								TpaDeluxe.tpa.remove(player, requester);
								
								TpaDeluxe.SetEstadoActual(true);
								
							}
						
						}
						
					}else if(!TpaDeluxe.tpa.containsKey(player) && !TpaDeluxe.tpahere.containsKey(player)){
						
						// Neither map holds the player, so there is no pending request to deny.
						List<String> Invalidrequestst = messages.getStringList("Messages.TpaInvalid-requests");
						for(String text:Invalidrequestst) {
							text = MessagesRGB.getMessages(tpadeluxe,text, player, null, 1);
							player.sendMessage(text);
						}
						TpaDeluxe.SetEstadoActual(true);
						Sounds sound = new Sounds(tpadeluxe, player, null, "SoundCommandError");
						sound.RunSound();
				
						
					
					}else if(!TpaDeluxe.tpa.containsKey(player)) {
					
				
						//Tpahere process
				
			
						if(TpaDeluxe.tpahere.containsKey(player)) {
					
							// Same flow as the tpa branch, but for a request where the other
							// player asked this player to come to them.
							if(hereRequester.isOnline() && hereRequester != null) {
						
								if(TpaDeluxe.tpahere.containsKey(player)) {

							
									List<String> TeleportationDeny = messages.getStringList("Messages.Tpa-Teleportation-Deny");
									for(String text:TeleportationDeny) {
										text = MessagesRGB.getMessages(tpadeluxe, text, hereRequester, player, 2);
										hereRequester.sendMessage(text);
									}
									
									TpaDeluxe.SetEstadoActual(true);
									Sounds sound = new Sounds(tpadeluxe, player, null, "SoundTpadeny");
									sound.RunSound();
									
									

									
									// Conditional remove, as in the tpa branch: only drops the
									// entry if it still points at this requester.
									TpaDeluxe.tpahere.remove(player, hereRequester);

							
								}

						
							}else{
						
						
								player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + messages.getString("Messages.Player-not-Online"), player, null, 1));
								Sounds sound = new Sounds(tpadeluxe, player, null, "SoundCommandError");
								sound.RunSound();
								
						
								TpaDeluxe.SetEstadoActual(true);

								TpaDeluxe.tpahere.remove(player, hereRequester);
								
							}
				
				
						}
				
				
					}
					
				}else {
					
					// Any argument is rejected; the command always acts on the pending request,
					// never on a named player.
					player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + messages.getString("Messages.TpadenyError"), player, null, 1));
					Sounds sound = new Sounds(tpadeluxe, player, null, "SoundCommandError");
					sound.RunSound();
					
				}
				
			}
			
		}
	
		// Returning true on every path keeps Bukkit from also printing the command's usage text.
		return true;
		
	}

}
