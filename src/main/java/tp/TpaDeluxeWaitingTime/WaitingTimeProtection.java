/*
 * Gives a player protection for segundos seconds using one repeating sync task that does its work
 * in two runs: the first starts the protection and the second, one period later, cancels the task
 * and ends it.
 */
package tp.TpaDeluxeWaitingTime;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;

public class WaitingTimeProtection {

	
	public TpaDeluxe tpadeluxe;
	int taskID1;
	long segundos;
	/**
	 * 0 until the first run, then 1 so that the next run ends the protection instead of starting
	 * it again.
	 */
	int Estado = 0;
	Player player;
	public WaitingTimeProtection(TpaDeluxe tpadeluxe,long segundos,Player player) {


		
		this.tpadeluxe = tpadeluxe;
		this.segundos = segundos;
		this.player = player;

		
	}
	public void execution()
	{
		FileConfiguration messages = tpadeluxe.getMessages();
		
		BukkitScheduler time = Bukkit.getServer().getScheduler();

		// The period is in ticks at 20 per second, so segundos = 5 gives runs at tick 0 and tick
		// 100.
		taskID1 = time.scheduleSyncRepeatingTask(tpadeluxe, new Runnable(){
		public void run(){
			 
			if(Estado == 1)
			{
				Bukkit.getScheduler().cancelTask(taskID1);
				TpaDeluxe.PlayersProtections.remove(player);
				// The global flag stays on while any other player is still protected, so
				// overlapping protections share it.
				TpaDeluxe.SetProtection(!TpaDeluxe.PlayersProtections.isEmpty());
				List<String> TimeProtection = messages.getStringList("PlayerProtection.EndProtection");
				for (String text : TimeProtection) {
					text = MessagesRGB.getMessages(tpadeluxe, text, player, null, 1);
					player.sendMessage(text);
				}
			}else {
				List<String> TimeProtection = messages.getStringList("PlayerProtection.StartProtection");
				for (String text : TimeProtection) {
					text = MessagesRGB.getMessages(tpadeluxe, text, player, null, 1);
					player.sendMessage(text);
				}
	
				TpaDeluxe.SetProtection(true);
				Estado = 1;
				TpaDeluxe.PlayersProtections.add(player);
			}


			
		}
			
		}, 0L, segundos*20);
		
	}

}
