// Stand-in for the Bukkit API (not Bukkit's code): only what TpaDeluxe calls, so the plug-in runs without a Spigot server.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;

public interface Player extends Entity {
    boolean isOnline();
    void playSound(Location location, Sound sound, float volume, float pitch);
    void sendTitle(String title, String subtitle);
    Spigot spigot();

    class Spigot {
        public void sendMessage(BaseComponent component) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void sendMessage(BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
