// Stand-in for the Bukkit API (not Bukkit's code): only what TpaDeluxe calls, so the plug-in runs without a Spigot server.
package org.bukkit;

/**
 * Bukkit defines many more.
 */
public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, BLOCK_NOTE_BLOCK_PLING, ENTITY_PLAYER_LEVELUP, ENTITY_VILLAGER_NO, BLOCK_NOTE_BLOCK_HAT,
    BLOCK_NOTE_BLOCK_BASS, BLOCK_ANVIL_LAND, BLOCK_NOTE_BLOCK_CHIME, ENTITY_ENDERMAN_TELEPORT
}
