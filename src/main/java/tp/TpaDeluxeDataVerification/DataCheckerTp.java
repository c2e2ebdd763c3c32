/*
 * Validates teleport requests before they start, sending p1 a configured message and returning
 * false at the first failed rule, or true when all rules pass. The two-player Checker tests target
 * presence, self-targeting, online state and name length, then world rules from Config.MultiWorlds
 * and the Toggle set. The three-player Checker tests only that the two named players exist, are
 * online, differ and have names of at least three characters.
 */
package tp.TpaDeluxeDataVerification;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

public class DataCheckerTp {

	public TpaDeluxe tpadeluxe;

	public DataCheckerTp(TpaDeluxe tpadeluxe) {
		this.tpadeluxe = tpadeluxe;
	}

	/**
	 * Rules run in order and the first failure wins; an op or holder of tpadeluxe.* returns true
	 * inside either world branch, skipping the Toggle checks.
	 */
	public boolean Checker(Player p1, Player p2) {

		FileConfiguration message = tpadeluxe.getMessages();
		FileConfiguration config = tpadeluxe.getConfig();

		String prefix = message.getString("Messages.Prefix");

		if (p2 == null) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,
					prefix + message.getString("Messages.Player-not-found"),
						p1, null, 1));
			return false;
		}
		else if (p1.getUniqueId().equals(p2.getUniqueId())) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,
					prefix + message.getString("Messages.Teleporting-self"),
						p1, null, 1));
			return false;
		} else if (!p2.isOnline()) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,
					prefix + message.getString("Messages.Player-not-Online"),
						p1, p2, 1));
			return false;
		} else if (p2.getName().length() < 3) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,
					prefix + message.getString("Messages.Player-not-found"),
						p1, null, 1));
			return false;
		} else if (config.getString("Config.MultiWorlds.Enable").equals("false")) {
			if (p1.isOp() || p1.hasPermission("tpadeluxe.*")) {
				return true;
			}
			// Same world passes on to the Toggle checks.
			if (!p1.getWorld().equals(p2.getWorld())) {
				p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,
						prefix + message.getString("Messages.WorldError"),
							p1, null, 1));
				return false;
			}
		} else if (config.getString("Config.MultiWorlds.Enable").equals("true")) {
			if (p1.isOp() || p1.hasPermission("tpadeluxe.*")) {
				return true;
			}
			List<String> blackList = config.getStringList("Config.MultiWorlds.Blacklist");
			for (String world : blackList) {
				// Either player being in a blacklisted world blocks the request, matched by exact
				// world name.
				if (world.equals(p2.getWorld().getName()) || world.equals(p1.getWorld().getName())) {
					p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,
							prefix + message.getString("Messages.WorldError"),
								p1, null, 1));
					return false;
				}
			}
		}
        // With Toggle on, p1 in the Toggle set blocks with the self message; otherwise p2 in the
        // set blocks with the receive message, each line filled with only that player.
        if (config.getString("Config.Toggle").equals("true")) {

            if (p1.isOp() || p1.hasPermission("tpadeluxe.*")) {
                return true;
            }

            if (TpaDeluxe.Toggle.contains(p1)) {
                List<String> tpatoggleself = message.getStringList("Messages.Teleport-self-disable");
                for (String text1 : tpatoggleself) {
                    text1 = MessagesRGB.getMessages(tpadeluxe, text1, p1, null, 1);
                    p1.sendMessage(text1);
                }
                return false;
            } else if (TpaDeluxe.Toggle.contains(p2)) {
                List<String> tpatogglereceiver = message.getStringList("Messages.Teleport-receive-disable");
                for (String text2 : tpatogglereceiver) {
                    text2 = MessagesRGB.getMessages(tpadeluxe, text2, null, p2, 1);
                    p1.sendMessage(text2);
                }
                return false;
            } else { return true; }
        } else if (TpaDeluxe.Toggle.contains(p1)) {

            // With Toggle off, only p1's own entry in the set blocks the request, and ops or
            // tpadeluxe.* holders still pass; p2's entry is ignored.
            if (p1.isOp() || p1.hasPermission("tpadeluxe.*")) {
                return true;
            }

            List<String> tpatoggleself = message.getStringList("Messages.Teleport-self-disable");
            for (String text1 : tpatoggleself) {
                text1 = MessagesRGB.getMessages(tpadeluxe, text1, p1, null, 1);
                p1.sendMessage(text1);
            }
            return false;
        }
        return true;
	}

	/**
	 * p1 is the player told of errors, while p2 and p3 are the two players checked; no world,
	 * Toggle or permission rules apply here.
	 */
	public boolean Checker(Player p1, Player p2, Player p3) {

		FileConfiguration message = tpadeluxe.getMessages();
		String prefix = message.getString("Messages.Prefix");

		if (p2 == null) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,
					prefix + message.getString("Messages.TpErrorplayerOne"),
						p1, null, 1));
			return false;
		}
		if (p3 == null) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,
					prefix + message.getString("Messages.TpErrorplayerTwo"),
						p1, null, 1));
			return false;
		}
		// This is checked before online state, so two non-null arguments naming one player give
		// TpSameplayer even if that player is offline.
		if (p2.getUniqueId().equals(p3.getUniqueId())) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,
					prefix + message.getString("Messages.TpSameplayer"),
						p1, null, 1));
			return false;
		}
		if (!p2.isOnline()) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,
					prefix + message.getString("Messages.TpErrorplayerOne"),
						p1, null, 1));
			return false;
		}
		if (!p3.isOnline()) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,
					prefix + message.getString("Messages.TpErrorplayerTwo"),
						p1, null, 1));
			return false;
		}
		// Short names report the error for whichever slot failed, with p2 checked before p3.
		if (p2.getName().length() < 3) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,
					prefix + message.getString("Messages.TpErrorplayerOne"),
						p1, null, 1));
			return false;
		}
		if (p3.getName().length() < 3) {
			p1.sendMessage(MessagesRGB.getMessages(tpadeluxe,
					prefix + message.getString("Messages.TpErrorplayerTwo"),
						p1, null, 1));
			return false;
		}
		return true;
	}
}
