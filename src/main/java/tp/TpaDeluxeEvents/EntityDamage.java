/*
 * Cancels damage to or from players marked in the shared TpaDeluxe.PlayersProtections set,
 * following the Config.PlayerProtection settings. Both handlers need the Enable flag to read
 * "true" and TpaDeluxe.GetProtection() to return true. They then act only when the player's world
 * name appears in the Worlds list. When Permission.Enable is "true", only players holding
 * tpadeluxe.protection get any cancellation; otherwise the same checks apply to everyone. Damage
 * handles hits between two entities under the Pvp and Entity flags, and DamageNatural handles
 * fire, fall and drowning causes.
 */
package tp.TpaDeluxeEvents;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;

import tp.TpaDeluxe.TpaDeluxe;

public class EntityDamage implements Listener {
  TpaDeluxe tpadeluxe;

  public EntityDamage(TpaDeluxe tpadeluxe) {
    this.tpadeluxe = tpadeluxe;
  }

  /**
   * The world and permission tests use a single player: the victim when it is a Player, otherwise
   * the attacker. For a zombie hitting a player, the victim decides; for a player hitting a cow,
   * the attacker does.
   */
  @EventHandler
  public void Damage(EntityDamageByEntityEvent event) {
    FileConfiguration config = this.tpadeluxe.getConfig();
    if (config.getString("Config.PlayerProtection.Enable").equalsIgnoreCase("true") &&
      TpaDeluxe.GetProtection()) {
      Entity EntidadAtacada = event.getEntity();
      Entity EntidadAtacante = event.getDamager();

      if (EntidadAtacada != null && EntidadAtacante != null) {
        Player player = null;

        if (event.getEntity() instanceof Player) {
          player = (Player)EntidadAtacada;
        } else if (event.getDamager() instanceof Player) {
          player = (Player)EntidadAtacante;
        }
        // No player involved on either side
        if (player == null) {
          return;
        }
        // An empty Worlds list, or a world not in it, leaves the event untouched. The first
        // matching name ends the handler through the return at the end of its block.
        List<String> worlds = config.getStringList("Config.PlayerProtection.Worlds");
        for (String world : worlds) {
          if (player.getWorld().getName().equals(world)) {

            if (config.getString("Config.PlayerProtection.Permission.Enable").equalsIgnoreCase("true") &&
              player.hasPermission("tpadeluxe.protection")) {

              // With Pvp on, it is enough that either side is a member of the set, whatever the
              // other entity's type. So under these conditions a protected player neither takes
              // nor deals entity damage.
              if (config.getString("Config.PlayerProtection.Pvp").equalsIgnoreCase("true") &&
                (TpaDeluxe.PlayersProtections.contains(EntidadAtacada) || TpaDeluxe.PlayersProtections.contains(EntidadAtacante))) {
                event.setCancelled(true);
                return;
              }
              // The Entity checks cancel only when the protected entity is itself of type PLAYER,
              // and they still apply when Pvp is off.
              if (config.getString("Config.PlayerProtection.Entity").equalsIgnoreCase("true")) {
                if (EntidadAtacante.getType().equals(EntityType.PLAYER) && TpaDeluxe.PlayersProtections.contains(EntidadAtacante)) {
                  event.setCancelled(true);
                  return;
                }
                if (EntidadAtacada.getType().equals(EntityType.PLAYER) && TpaDeluxe.PlayersProtections.contains(EntidadAtacada)) {
                  event.setCancelled(true);
                  return;
                }
              }
              return;
            }
            // Reaching here with permission checking on means the chosen player lacks
            // tpadeluxe.protection, so the event goes ahead without any cancellation.
            if (config.getString("Config.PlayerProtection.Permission.Enable").equalsIgnoreCase("true")) {
              return;
            }

            // Permission checking is off, so these repeat the checks above for every player in a
            // listed world.
            if (config.getString("Config.PlayerProtection.Pvp").equalsIgnoreCase("true") &&
              (TpaDeluxe.PlayersProtections.contains(EntidadAtacada) || TpaDeluxe.PlayersProtections.contains(EntidadAtacante))) {
              event.setCancelled(true);
              return;
            }
            if (config.getString("Config.PlayerProtection.Entity").equalsIgnoreCase("true")) {
              if (EntidadAtacante.getType().equals(EntityType.PLAYER) && TpaDeluxe.PlayersProtections.contains(EntidadAtacante)) {
                event.setCancelled(true);
                return;
              }
              if (EntidadAtacada.getType().equals(EntityType.PLAYER) && TpaDeluxe.PlayersProtections.contains(EntidadAtacada)) {
                event.setCancelled(true);
                return;
              }
            }
            return;
          }
        }
      }
    }
  }

  /**
   * Runs for every damage event on a player, and the cause decides which flag applies: FIRE, LAVA,
   * FIRE_TICK and HOT_FLOOR fall under Fire, FALL and FALLING_BLOCK under Fall, and DROWNING under
   * Drowning. The victim must be in PlayersProtections. Other causes, such as suffocation, are
   * never cancelled here.
   */
  @EventHandler
  public void DamageNatural(EntityDamageEvent event) {
    if (event.getEntity() instanceof Player) {
      FileConfiguration config = this.tpadeluxe.getConfig();
      if (config.getString("Config.PlayerProtection.Enable").equalsIgnoreCase("true") && TpaDeluxe.GetProtection()) {
        Entity EntidadAtacada = event.getEntity();
        // The instanceof test above guarantees this cast succeeds.
        Player player = (Player)EntidadAtacada;
        List<String> worlds = config.getStringList("Config.PlayerProtection.Worlds");
        for (String world : worlds) {
          if (player.getWorld().getName().equals(world)) {

            if (config.getString("Config.PlayerProtection.Permission.Enable").equalsIgnoreCase("true") &&
              player.hasPermission("tpadeluxe.protection")) {
              if (config.getString("Config.PlayerProtection.Fire").equalsIgnoreCase("true") &&
                EntidadAtacada != null && TpaDeluxe.PlayersProtections.contains(EntidadAtacada) && (event.getCause().equals(EntityDamageEvent.DamageCause.FIRE) || event
                .getCause().equals(EntityDamageEvent.DamageCause.LAVA) || event
                .getCause().equals(EntityDamageEvent.DamageCause.FIRE_TICK) || event
                .getCause().equals(EntityDamageEvent.DamageCause.HOT_FLOOR))) {
                event.setCancelled(true);
                return;
              }
              if (config.getString("Config.PlayerProtection.Fall").equalsIgnoreCase("true") &&
                EntidadAtacada != null && TpaDeluxe.PlayersProtections.contains(EntidadAtacada) && (event.getCause().equals(EntityDamageEvent.DamageCause.FALL) || event
                .getCause().equals(EntityDamageEvent.DamageCause.FALLING_BLOCK))) {
                event.setCancelled(true);
                return;
              }
              if (config.getString("Config.PlayerProtection.Drowning").equalsIgnoreCase("true") &&
                EntidadAtacada != null && TpaDeluxe.PlayersProtections.contains(EntidadAtacada) && event.getCause().equals(EntityDamageEvent.DamageCause.DROWNING)) {
                event.setCancelled(true);
                return;
              }
              return;
            }
            // Permission checking is on and the player lacks tpadeluxe.protection, so natural
            // damage is left alone.
            if (config.getString("Config.PlayerProtection.Permission.Enable").equalsIgnoreCase("true")) {
              return;
            }
            if (config.getString("Config.PlayerProtection.Fire").equalsIgnoreCase("true") &&
              EntidadAtacada != null && TpaDeluxe.PlayersProtections.contains(EntidadAtacada) && (event.getCause().equals(EntityDamageEvent.DamageCause.FIRE) || event
              .getCause().equals(EntityDamageEvent.DamageCause.LAVA) || event
              .getCause().equals(EntityDamageEvent.DamageCause.FIRE_TICK) || event
              .getCause().equals(EntityDamageEvent.DamageCause.HOT_FLOOR))) {
              event.setCancelled(true);
              return;
            }
            // The grouping differs from the Fire and Drowning tests, but with a protected,
            // non-null victim it still cancels for either FALL or FALLING_BLOCK.
            if (config.getString("Config.PlayerProtection.Fall").equalsIgnoreCase("true") && TpaDeluxe.PlayersProtections.contains(EntidadAtacada) &&
              (EntidadAtacada != null && event.getCause().equals(EntityDamageEvent.DamageCause.FALL) || event
              .getCause().equals(EntityDamageEvent.DamageCause.FALLING_BLOCK))) {
              event.setCancelled(true);
              return;
            }
            if (config.getString("Config.PlayerProtection.Drowning").equalsIgnoreCase("true") &&
              EntidadAtacada != null && TpaDeluxe.PlayersProtections.contains(EntidadAtacada) && event.getCause().equals(EntityDamageEvent.DamageCause.DROWNING)) {
              event.setCancelled(true);
              return;
            }
            return;
          }
        }
      }
    }
  }
}
