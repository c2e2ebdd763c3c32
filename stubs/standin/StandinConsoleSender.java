// Stand-in Spigot server (not Spigot's code): runs TpaDeluxe without a Minecraft server.
package standin;

import org.bukkit.command.ConsoleCommandSender;

/** The console: may do anything; what it is sent is printed as it is. */
final class StandinConsoleSender implements ConsoleCommandSender {
    private final StandinServer server;

    StandinConsoleSender(StandinServer server) {
        this.server = server;
    }

    @Override public void sendMessage(String message) { server.print(message, null); }
    @Override public String getName() { return "CONSOLE"; }
    @Override public boolean isOp() { return true; }
    @Override public boolean hasPermission(String name) { return true; }
}
