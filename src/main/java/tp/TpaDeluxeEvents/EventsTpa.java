/*
 * Shows one step of a teleport countdown through up to three channels chosen by the flags: a chat
 * line, a title with subtitle, and an action bar. Each text has %Seconds% replaced. The type text
 * picks the config section and message key. EventsTpahere sends to the other player under the
 * "Tpahere" keys.
 */
package tp.TpaDeluxeEvents;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

//countdown of a tpa, shown each second to the player who is teleported (player1)
public class EventsTpa {

	public TpaDeluxe tpadeluxe;

	public EventsTpa(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}

	public void runEvents(Player player1, Player player2, int segundos, int titleIndex, int subTitleIndex, int actionBarIndex, Boolean Chat, Boolean Titles, Boolean ActionBar) {
		Show(player1, player1, player2, "Tpa", segundos, titleIndex, subTitleIndex, actionBarIndex, Chat, Titles, ActionBar);
	}

	void Show(Player player, Player player1, Player player2, String tipo, int segundos, int titleIndex, int subTitleIndex, int actionBarIndex, Boolean Chat, Boolean Titles, Boolean ActionBar) {
		FileConfiguration messages = tpadeluxe.getMessages();
		String prefix = messages.getString("Messages.Prefix");

		if (Chat) {
			player.sendMessage(Text(prefix + messages.getString("Messages.Teleporting-" + tipo), player1, player2, segundos));
		}
		if (Titles) {
			// Each index picks one line of its list; a titleIndex of 2, for example, takes the
			// third title. An index at or past the list's size throws IndexOutOfBoundsException.
			String title = messages.getStringList("Titles." + tipo + ".Title").get(titleIndex);
			String subTitle = messages.getStringList("Titles." + tipo + ".SubTitle").get(subTitleIndex);
			player.sendTitle(Text(title, player1, player2, segundos), Text(subTitle, player1, player2, segundos));
		}
		if (ActionBar) {
			String actionbar = messages.getStringList("ActionBar." + tipo).get(actionBarIndex);
			player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(Text(actionbar, player1, player2, segundos)));
		}
	}

	String Text(String text, Player player1, Player player2, int segundos) {
		text = MessagesRGB.getMessages(tpadeluxe, text, player1, player2, 1);
		// replaceAll reads its pattern as a regex, but %Seconds% has no special characters, so it
		// matches literally.
		return text.replaceAll("%Seconds%", String.valueOf(segundos));
	}
}
