package tp.TpaDeluxeDataVerification;

import tp.TpaDeluxe.TpaDeluxe;

//the accept and deny buttons of a tpahere request (%AcceptTpahere% %DenyTpahere%)
public class ClickChatTpahere extends ClickChatTpa {

	public ClickChatTpahere(TpaDeluxe tpadeluxe) {
		super(tpadeluxe);
		this.tipo = "Tpahere";
	}
}
