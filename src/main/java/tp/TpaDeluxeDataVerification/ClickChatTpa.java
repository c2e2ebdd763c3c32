/*
 * Builds a clickable chat line of two buttons, accept and deny. Their text and hover text come
 * from the messages file, and a click runs /tpaccept or /tpadeny as the player who clicks.
 */
package tp.TpaDeluxeDataVerification;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.configuration.file.FileConfiguration;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

//the accept and deny buttons of a request (%AcceptTpa% %DenyTpa%)
public class ClickChatTpa {

	public TpaDeluxe tpadeluxe;
	/**
	 * Part of every message key: with "Accept" and "Tpa", the button reads Messages.AcceptTpa and
	 * Messages.AcceptTpa-Hover, and ClickChatTpahere sets this to "Tpahere".
	 */
	String tipo = "Tpa";

	public ClickChatTpa(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}

	public BaseComponent[] ClickMessage() {
		// The plain space keeps the two buttons apart on one line.
		return new BaseComponent[] {Button("Accept", "/tpaccept"), new TextComponent(" "), Button("Deny", "/tpadeny")};
	}

	TextComponent Button(String boton, String comando) {
		FileConfiguration message = tpadeluxe.getMessages();
		TextComponent button = new TextComponent();
		button.setText(MessagesRGB.getMessages(tpadeluxe, message.getString("Messages." + boton + tipo), null, null, 1));
		button.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, comando));
		button.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(MessagesRGB.getMessages(tpadeluxe, message.getString("Messages." + boton + tipo + "-Hover"), null, null, 1)).create()));
		return button;
	}
}
