/*
 * Fetches the latest version text of a resource on an asynchronous task and passes it to the
 * callback, which therefore runs off the server thread; an I/O failure is only logged.
 */
package tp.TpaDeluxe;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

//latest version of a SpigotMC resource; the setting tpadeluxe.updateUrl replaces the address
public class UpdateChecker {

	private JavaPlugin plugin;
	private int resourceId;

	public UpdateChecker(JavaPlugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	public void getVersion(Consumer<String> consumer) {
		Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
			String url = System.getProperty("tpadeluxe.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=" + this.resourceId);
			try (InputStream inputStream = new URL(url).openStream(); Scanner scanner = new Scanner(inputStream)) {
				// Only the first whitespace-separated token is passed on, and an empty reply never
				// calls the callback.
				if (scanner.hasNext()) {
					consumer.accept(scanner.next());
				}
			} catch (IOException exception) {
				this.plugin.getLogger().info("Unable to check for updates: " + exception);
			}
		});
	}
}
