// Stand-in Spigot server (not Spigot's code): runs TpaDeluxe without a Minecraft server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * The start: server/ under the working folder, output to standard output, 20 ticks a second on this thread while a
 * reader thread queues standard input. Lines: join NAME [op], quit NAME, perm NAME NODE, NAME /COMMAND..., /COMMAND...,
 * move NAME X Y Z [WORLD], damage NAME CAUSE, hit ATTACKER VICTIM, wait SECONDS, stop. Argument PlaceholderAPI installs it.
 */
public final class Console {
    private static final String END = new String("end of input");

    private Console() {
    }

    public static void main(String[] args) throws InterruptedException {
        boolean papi = false;
        for (String a : args) {
            papi |= a.equalsIgnoreCase("PlaceholderAPI");
        }
        StandinServer server = new StandinServer(new File("server"), System.out, papi);
        try {
            server.enable();
        } catch (RuntimeException e) {
            server.print("The server goes on without the plug-in: " + e.getMessage(), null);
        }
        final BlockingQueue<String> queue = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    queue.add(line);
                }
            } catch (IOException ignored) {
                // taken as the end of input
            } finally {
                queue.add(END);
            }
        }, "console-reader");
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.nanoTime();
        long readAt = nextTick;
        loop:
        while (true) {
            while (System.nanoTime() - readAt >= 0) {
                String line = queue.poll();
                if (line == null) {
                    break;
                }
                if (line == END || line.trim().equals("stop")) {
                    break loop;
                }
                try {
                    String[] w = line.trim().split("\\s+");
                    if (w[0].equals("wait") && w.length == 2) {
                        double seconds = Double.parseDouble(w[1]);
                        if (!(seconds >= 0)) {
                            throw new IllegalArgumentException("seconds below 0");
                        }
                        readAt = System.nanoTime() + (long) (seconds * 1e9);
                    } else {
                        handle(server, line.trim(), w);
                    }
                } catch (RuntimeException e) {
                    server.print("Bad line: " + line + " (" + e.getMessage() + ")", null);
                }
            }
            server.tick(1);
            nextTick += 50_000_000L;
            long sleep = nextTick - System.nanoTime();
            if (sleep > 0) {
                Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
            } else if (sleep < -1_000_000_000L) {
                nextTick = System.nanoTime();
            }
        }
        server.awaitAsync();
        server.disable();
        System.out.flush();
        System.exit(0);
    }

    private static void handle(StandinServer server, String line, String[] w) {
        if (line.isEmpty()) {
            return;
        }
        String cmd = w[0];
        if (cmd.startsWith("/")) {
            // Only the plug-in's plugin.yml commands exist here, so Spigot's own commands such as
            // /help or /list are answered as unknown, unlike on a real server.
            server.command(server.getConsoleSender(), line);
        } else if (cmd.equals("join") && (w.length == 2 || w.length == 3 && w[2].equals("op"))) {
            server.join(w[1], w.length == 3);
        } else if (cmd.equals("quit") && w.length == 2) {
            server.quit(w[1]);
        } else if (cmd.equals("perm") && w.length == 3) {
            server.grant(w[1], w[2]);
        } else if (cmd.equals("move") && (w.length == 5 || w.length == 6)) {
            server.move(w[1], Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), w.length == 6 ? w[5] : null);
        } else if (cmd.equals("damage") && w.length == 3) {
            server.damage(w[1], DamageCause.valueOf(w[2].toUpperCase()));
        } else if (cmd.equals("hit") && w.length == 3) {
            server.hit(w[1], w[2]);
        } else if (w.length >= 2 && w[1].startsWith("/")) {
            server.command(server.player(cmd), line.substring(line.indexOf('/')));
        } else {
            throw new IllegalArgumentException("not a console line");
        }
    }
}
