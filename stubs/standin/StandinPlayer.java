// Stand-in Spigot server (not Spigot's code): runs TpaDeluxe without a Minecraft server.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

/** An online player: what it is sent is printed (and kept in received()) in the console's formats. */
public final class StandinPlayer extends StandinEntity implements Player {
    private final StandinServer server;
    private final boolean op;
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private volatile boolean online = true;
    private final Spigot spigot = new Spigot() {
        @Override
        public void sendMessage(BaseComponent component) {
            sendMessage(new BaseComponent[] {component});
        }

        @Override
        public void sendMessage(BaseComponent... components) {
            StringBuilder b = new StringBuilder(BaseComponent.toLegacyText(components));
            for (BaseComponent c : components) {
                clicks(c, b);
            }
            out("[" + getName() + "] " + b);
        }

        @Override
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            if (position == ChatMessageType.ACTION_BAR) {
                out("[" + getName() + " actionbar] " + BaseComponent.toLegacyText(components));
            } else {
                sendMessage(components);
            }
        }
    };

    StandinPlayer(StandinServer server, String name, boolean op, Location at) {
        super(EntityType.PLAYER, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), at);
        this.server = server;
        this.op = op;
    }

    private static void clicks(BaseComponent c, StringBuilder b) {
        if (c == null) {
            return;
        }
        if (c.getClickEvent() != null) {
            b.append(" <click ").append(c.getClickEvent().getAction().name()).append(' ').append(c.getClickEvent().getValue()).append('>');
        }
        if (c.getExtra() != null) {
            for (BaseComponent x : c.getExtra()) {
                clicks(x, b);
            }
        }
    }

    private void out(String line) {
        server.print(line, received);
    }

    /** Every line this player got, in the printed format (a copy). */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    void quit() {
        online = false;
    }

    @Override public boolean isOnline() { return online; }
    @Override public boolean isOp() { return op; }
    @Override public boolean hasPermission(String node) { return op || server.granted(getName(), node); }
    @Override public Spigot spigot() { return spigot; }
    @Override public void sendMessage(String message) { out("[" + getName() + "] " + message); }

    @Override
    public void sendTitle(String title, String subtitle) {
        out("[" + getName() + " title] " + (title == null ? "" : title) + " | " + (subtitle == null ? "" : subtitle));
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // The location is ignored and nothing is played: only the sound's name, volume and pitch
        // are printed, while Spigot plays it to the player at that location.
        out("[" + getName() + " sound] " + sound.name() + " " + volume + " " + pitch);
    }

    @Override
    public boolean teleport(Location to) {
        place(to);
        Location l = getLocation();
        out("[" + getName() + " teleport] " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ());
        // Always reports success, whereas Bukkit's teleport returns false when the teleport fails
        // or is cancelled.
        return true;
    }
}
