/*
 * Teleports a player to typed coordinates in the world they are already in, keeping their current
 * yaw and pitch. Three arguments move the sender, and four move a named online player, with the
 * first argument as the name. Coordinates are parsed with Double.valueOf, and any
 * NumberFormatException is caught and reported the same way as a wrong argument count. After the
 * move, the Tpcoords message lines are sent with %x%, %y% and %z% filled in.
 */
package tp.TpaDeluxeCommands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;
import tp.TpaDeluxeDataVerification.Sounds;

public class Tpcoords implements CommandExecutor{

	public TpaDeluxe  tpadeluxe;
	/**
	 * Instance field overwritten by each command run; it only holds the last location read.
	 */
	public Location location;
	
	public Tpcoords(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		
		
		FileConfiguration message = tpadeluxe.getMessages();
		String prefix = message.getString("Messages.Prefix");
		
		
		if(!(sender instanceof Player)) {
			
			Bukkit.getConsoleSender().sendMessage(prefix + message.getString("Messages.Console-error"));
			return false;
			
		}else {
			
			Player player = (Player) sender;
			
			
			// Operators pass even without either permission node.
			if(!player.hasPermission("tpadeluxe.tpcoords") && !player.isOp() && !player.hasPermission("tpadeluxe.*")) {
				
				player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.NoPermissions"), player, null, 1));
				Sounds sound = new Sounds(tpadeluxe, player, null, "SoundNoPermissions");
				sound.RunSound();
				
			}else {
				
				// One try covers both branches, so a bad number in any coordinate argument ends in
				// the catch below before any teleport.
				try {
				if(args.length == 3) {
					
					// World, yaw and pitch come from the current position, so only X, Y and Z
					// change; for example "/tpcoords 100 64 -20" keeps the facing and world and
					// moves to (100.0, 64.0, -20.0).
					location = player.getLocation();
					
					String WorldName = location.getWorld().getName();
					
					
					float yaw = location.getYaw();
					float pitch = location.getPitch();
					
					double X = Double.valueOf(args[0]);
					double Y = Double.valueOf(args[1]);
					double Z = Double.valueOf(args[2]);

					// The world is looked up again by the name just read from the player's
					// location.
					World world = tpadeluxe.getServer().getWorld(WorldName);
					
					Location destination = new Location(world, X, Y, Z, yaw, pitch);
				
				
					player.teleport(destination);
					
					
					List<String> Tpcoordsmessage = message.getStringList("Messages.Tpcoords");
					for(String text:Tpcoordsmessage) {
						text = MessagesRGB.getMessages(tpadeluxe, text, player, null, 1);
						// The values are printed in Java's double form, so an input of 100 shows
						// as "100.0"; the placeholders contain no regex metacharacters, so
						// replaceAll matches them literally.
						text = text.replaceAll("%x%", String.valueOf(X));
						text = text.replaceAll("%y%", String.valueOf(Y));
						text = text.replaceAll("%z%", String.valueOf(Z));
						player.sendMessage(text);
					}
					
					

					
				}else if(args.length == 4){
					
					// Bukkit.getPlayer matches by name, including partial names, so the
					// coordinates are shifted one place to args[1..3].
					Player target = Bukkit.getPlayer(args[0]);
					
					if(target != null) {
						
						if(target.isOnline()) {
						
							// The target keeps its own world, yaw and pitch, not the sender's.
							location = target.getLocation();
							
							String WorldName = location.getWorld().getName();
							
							
							float yaw = location.getYaw();
							float pitch = location.getPitch();
							

							double X = Double.valueOf(args[1]);
							double Y = Double.valueOf(args[2]);
							double Z = Double.valueOf(args[3]);
	
							World world = tpadeluxe.getServer().getWorld(WorldName);
							
							Location destination = new Location(world, X, Y, Z, yaw, pitch);
						
						
							target.teleport(destination);
							
							List<String> Tpcoordsmessage = message.getStringList("Messages.Tpcoords");
							for(String text:Tpcoordsmessage) {
								// The lines are formatted with the sender as the player but sent
								// to the target.
								text = MessagesRGB.getMessages(tpadeluxe, text, player, null, 1);
								text = text.replaceAll("%x%", String.valueOf(X));
								text = text.replaceAll("%y%", String.valueOf(Y));
								text = text.replaceAll("%z%", String.valueOf(Z));
								target.sendMessage(text);
							}
							
						}else {
							
							// No sound is played for this error or for the not-found one below.
							player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.Player-not-Online"), player, target, 1));
							
						}
						
					}else {
						
						player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.Player-not-found"), player, null, 1));
					}
					
				}else {
					
					Sounds sound = new Sounds(tpadeluxe, player, null, "SoundCommandError");
					sound.RunSound();
					player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.TpcoordsError"), player, null, 1));
					
				}
				} catch (NumberFormatException e) {
					
					// Reached when any coordinate is not a number, for example "abc"; the same
					// error message as a wrong argument count is sent.
					Sounds sound = new Sounds(tpadeluxe, player, null, "SoundCommandError");
					sound.RunSound();
					player.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix + message.getString("Messages.TpcoordsError"), player, null, 1));
					
				}
			}
		}
		
		
		// Every path returns true, so Bukkit never adds its usage text.
		return true;
		
	}

}
