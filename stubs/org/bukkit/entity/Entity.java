// Stand-in for the Bukkit API (not Bukkit's code): only what TpaDeluxe calls, so the plug-in runs without a Spigot server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    /** A copy: changing it does not move the entity. */
    Location getLocation();
    boolean teleport(Location location);
    World getWorld();
    EntityType getType();
    UUID getUniqueId();
}
