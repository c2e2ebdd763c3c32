/*
 * Expires a pending tpahere request between p1 and p2 after segundos seconds, using a sync task
 * that runs every 20 ticks from delay 0. Each run first checks that TpaDeluxe.tpahere still maps
 * p2 to p1 and otherwise cancels silently. While it does, the run either expires the request once
 * x equals segundos, or ends it early on an offline player or on a Toggle entry for a non-op pair.
 */
package tp.TpaDeluxeWaitingTime;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

import tp.TpaDeluxe.MessagesRGB;
import tp.TpaDeluxe.TpaDeluxe;
import tp.TpaDeluxeDataVerification.Sounds;

public class WaitingTimeTpaHere {
	
	public TpaDeluxe tpadeluxe;
	/**
	 * Seconds elapsed; segundos = 10 expires the request on the 11th run, at tick 200.
	 */
	int x = 0;
	int taskID1;
	Player p1;
	Player p2;
	long segundos;
	boolean Estado = true;
	public WaitingTimeTpaHere(TpaDeluxe tpadeluxe,Player player1,Player player2,long segundos) {
		
		
		this.tpadeluxe = tpadeluxe;
		this.p1 = player1;
		this.p2 = player2;
		this.segundos = segundos;
	}
	public void execution()
	{
		FileConfiguration message = tpadeluxe.getMessages();
		String prefix = message.getString("Messages.Prefix");
		BukkitScheduler time = Bukkit.getServer().getScheduler();

		taskID1 = time.scheduleSyncRepeatingTask(tpadeluxe, new Runnable(){
		public void run(){
			
		
		// Reference comparison against the stored value; no entry yields null, which also cancels.
		if(TpaDeluxe.tpahere.get(p2) != p1)
		{
			Bukkit.getScheduler().cancelTask(taskID1);
			Estado = false;
			
		}else
		{

			if(x == segundos && Estado == true)
			{
				
				Bukkit.getScheduler().cancelTask(taskID1);
				// Removes the entry only if it still pairs p2 with p1, leaving a newer request
				// untouched.
				TpaDeluxe.tpahere.remove(p2, p1);
				if(p1.isOnline()){
				p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+message.getString("Messages.Expire-send"), p1, p2, 1));
				}
				if(p2.isOnline()){
				p2.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+message.getString("Messages.Expire-reciver"), p1, p2, 2));
				}
				Sounds sound1 = new Sounds(tpadeluxe, p1, p2, "SoundExpire");
			    sound1.RunSound();
				Estado = false;
			}
			// Early-cancel checks run only on runs before expiry; the run that expires skips them.
			if(x != segundos){
			//checkeamos si estan online
			if(p1.isOnline()==false || (p2.isOnline()==false) && Estado == true)
			{
				Bukkit.getScheduler().cancelTask(taskID1);
				TpaDeluxe.tpahere.remove(p2, p1);
				if(p1.isOnline()){
				p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+message.getString("Messages.ExpireSend-NotOnline"), p1, p2, 1));
				}
				if(p2.isOnline()){
				p2.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+message.getString("Messages.ExpireReciver-NotOnline"), p1, p2, 2));
				}
		
				Sounds sound1 = new Sounds(tpadeluxe, p1, p2, "SoundExpire");
			    sound1.RunSound();
				Estado = false;
			}
			//checkeamos si estan en modo toggle
			else if(p1.isOp() == false || (p2.isOp() == false)){
				// Only reached when both players are online and at least one is not op.
				if(TpaDeluxe.Toggle.contains(p1) || TpaDeluxe.Toggle.contains(p2))
				{
					
					Bukkit.getScheduler().cancelTask(taskID1);
					
					p1.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+message.getString("Messages.ExpireSend-ToggleDisable"), p1, p2, 1));
					p2.sendMessage(MessagesRGB.getMessages(tpadeluxe, prefix+message.getString("Messages.ExpireReciver-ToggleDisable"), p1, p2, 2));
					TpaDeluxe.tpahere.remove(p2, p1);
					Sounds sound1 = new Sounds(tpadeluxe, p1, p2, "SoundExpire");
				    sound1.RunSound();
					Estado = false;
				}
			}

			x++;
		  }
		}
			
		}
			
		}, 0L, 20);
		
	}

}
