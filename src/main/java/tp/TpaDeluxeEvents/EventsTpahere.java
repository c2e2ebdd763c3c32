package tp.TpaDeluxeEvents;

import org.bukkit.entity.Player;

import tp.TpaDeluxe.TpaDeluxe;

//countdown of a tpahere, shown each second to the player who is teleported (player2)
public class EventsTpahere extends EventsTpa {

	public EventsTpahere(TpaDeluxe tpadeluxe) {
		super(tpadeluxe);
	}

	@Override
	public void runEvents(Player player1, Player player2, int segundos, int titleIndex, int subTitleIndex, int actionBarIndex, Boolean Chat, Boolean Titles, Boolean ActionBar) {
		Show(player2, player1, player2, "Tpahere", segundos, titleIndex, subTitleIndex, actionBarIndex, Chat, Titles, ActionBar);
	}
}
