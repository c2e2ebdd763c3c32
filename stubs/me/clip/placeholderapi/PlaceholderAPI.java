// Stand-in for PlaceholderAPI (not its code): only what TpaDeluxe calls, so the plug-in runs without it.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    /** Fills %player_name%; a null player (or text) leaves the text as it is. */
    public static String setPlaceholders(Player player, String text) {
        return player == null || text == null ? text : text.replace("%player_name%", player.getName());
    }
}
