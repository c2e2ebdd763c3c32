// Stand-in Spigot server (not Spigot's code): runs TpaDeluxe without a Minecraft server.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** An entity: a type, a name and where it is. Mobs (hit's attacker or victim) are plain entities named by their type. */
public class StandinEntity implements Entity {
    private final EntityType type;
    private final String name;
    private final UUID uuid;
    private volatile Location location;

    StandinEntity(EntityType type, String name, UUID uuid, Location location) {
        this.type = type;
        this.name = name;
        this.uuid = uuid;
        this.location = location.clone();
    }

    /** Takes a copy; a location without a world keeps the current world. */
    void place(Location to) {
        World w = to.getWorld() != null ? to.getWorld() : location.getWorld();
        location = new Location(w, to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch());
    }

    @Override public Location getLocation() { return location.clone(); }
    @Override public World getWorld() { return location.getWorld(); }
    @Override public EntityType getType() { return type; }
    @Override public UUID getUniqueId() { return uuid; }
    @Override public String getName() { return name; }
    @Override public boolean isOp() { return false; }
    @Override public boolean hasPermission(String node) { return false; }
    @Override public void sendMessage(String message) { }

    @Override
    public boolean teleport(Location to) {
        place(to);
        return true;
    }
}
