// Stand-in Spigot server (not Spigot's code): runs TpaDeluxe without a Minecraft server.
package standin;

import org.bukkit.World;

/** A world is only its name. */
public final class StandinWorld implements World {
    private final String name;

    StandinWorld(String name) {
        this.name = name;
    }

    @Override public String getName() { return name; }
    @Override public String toString() { return name; }
}
