/*
 * Builds a chat-ready string from a message template. It converts #RRGGBB codes to hex chat colors
 * on 1.16 to 1.21 servers, fills player-name and time placeholders, optionally runs
 * PlaceholderAPI, and then translates & color codes.
 */
package tp.TpaDeluxe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class MessagesRGB {

	
	TpaDeluxe tpadeluxe;
	public MessagesRGB(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}


	public static String getMessages(TpaDeluxe tpadeluxe, String menssage, Player player, Player player2, Integer option) {
		FileConfiguration config = tpadeluxe.getConfig();
		// Each time value is read as text and parsed, so a missing or non-numeric setting throws
		// NumberFormatException before any formatting is done.
		long WaitingTpa = Long.valueOf(config.getString("Config.ExpirationTime-Tpa"));
		long WaitingTpahere = Long.valueOf(config.getString("Config.ExpirationTime-TpaHere"));
		long TimeProtection = Long.valueOf(config.getString("Config.PlayerProtection.Seconds"));
		// hex colors are only supported on 1.16 and later
	     if (Bukkit.getVersion().contains("1.16")  || Bukkit.getVersion().contains("1.17")  || Bukkit.getVersion().contains("1.18")  || Bukkit.getVersion().contains("1.19")  || Bukkit.getVersion().contains("1.20")  || Bukkit.getVersion().contains("1.21") ){
		Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");
		Matcher match = pattern.matcher(menssage);
		// The matcher is rebuilt after each replacement. The inserted color sequence has no '#',
		// so each pass removes one code and the loop ends; for example, "#FF8800Hi" becomes that
		// color followed by "Hi".
		while(match.find()) {
			String color = menssage.substring(match.start(), match.end());
			menssage = menssage.replaceAll(color, ChatColor.of(color)+"");
			match = pattern.matcher(menssage);
				 }
	     }
		
	     // With only player set, %Player% and %SendPlayer% both get its name. With both players,
	     // player fills %SendPlayer% and player2 fills %ReceivePlayer%. With neither, the names
	     // stay unfilled.
	     if (player != null &&  player2 == null) {
	    	menssage = menssage.replaceAll("%Player%",player.getName()); // old placeholder
	    	menssage = menssage.replaceAll("%SendPlayer%",player.getName()); // new placeholder
	     } else if (player != null &&  player2 != null) {
		   	menssage = menssage.replaceAll("%SendPlayer%",player.getName());
		   	menssage = menssage.replaceAll("%ReceivePlayer%",player2.getName());
		 }else if (player == null &&  player2 != null) {
			   	menssage = menssage.replaceAll("%ReceivePlayer%",player2.getName());
		  }
	     //placeholderapi support
	     if (TpaDeluxe.GetDependencia()) {
	    	 // Option 1 resolves placeholders against player, option 2 against player2, and any
	    	 // other value skips PlaceholderAPI.
	    	 if (option == 1) {
	    		 menssage = PlaceholderAPI.setPlaceholders(player,menssage);
	    	 }else if (option == 2) {
	    		 menssage = PlaceholderAPI.setPlaceholders(player2, menssage);
	    	 }
	     }
	     //time placehodlers
	     menssage = menssage.replaceAll("%Waiting-time-Tpa%", String.valueOf(WaitingTpa));
	     menssage = menssage.replaceAll("%Waiting-time-Tpahere%", String.valueOf(WaitingTpahere));
	     menssage = menssage.replaceAll("%TimeProtection%", String.valueOf(TimeProtection));
		return ChatColor.translateAlternateColorCodes('&', menssage);
	}

}
