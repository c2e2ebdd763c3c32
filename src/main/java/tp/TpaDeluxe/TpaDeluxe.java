/*
 * Runs the plugin's life cycle. On enable it prints a status banner and asks an update checker for
 * the latest version. It then creates config.yml, the language-specific messages file and
 * sounds.yml when they are missing, and writes newer keys into existing files. Last, it registers
 * command executors and listeners and records whether PlaceholderAPI is loaded. The messages and
 * sounds configurations are loaded lazily by their getters, with defaults taken from the bundled
 * resources of the same name. Static fields hold request maps, player lists and flags that belong
 * to the class rather than to any instance.
 */
package tp.TpaDeluxe;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import tp.TpaDeluxeCommands.MainCommands;
import tp.TpaDeluxeCommands.Tp;
import tp.TpaDeluxeCommands.Tpa;
import tp.TpaDeluxeCommands.Tpaccept;
import tp.TpaDeluxeCommands.Tpadeny;
import tp.TpaDeluxeCommands.Tpahere;
import tp.TpaDeluxeCommands.Tpatoggle;
import tp.TpaDeluxeCommands.Tpcoords;
import tp.TpaDeluxeCommands.Tphere;
import tp.TpaDeluxeCommands.TphereAll;
import tp.TpaDeluxeEvents.EntityDamage;

public class TpaDeluxe extends JavaPlugin implements Listener{

	private FileConfiguration messages = null;
	private File messagesFile = null;
	private FileConfiguration Sounds = null;
	private File SoundsFile = null;
	public String pathConfig,pathMessages;
	PluginDescriptionFile desFile = this.getDescription();
	public String Name = desFile.getName();
	public String Version = desFile.getVersion();
	public static boolean estadoActual,Dependencias,Protection;
	/**
	 * Nothing in this class adds to or reads from these four collections; they are shared static
	 * state keyed or listed by Player.
	 */
	public static HashMap<Player,Player> tpa = new HashMap<>();
	public static HashMap<Player,Player> tpahere = new HashMap<>();
	public static ArrayList<Player> Toggle = new ArrayList<>();
	public static ArrayList<Player> PlayersProtections = new ArrayList<>();
	@Override
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "+------------------+");
		Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + " " + Name);
		Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + " Version: " + Version);
		Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + " State: " + ChatColor.GREEN + "On");
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "+------------------+");
		
		 // Any difference between the running version and the checker's answer is logged as an
		 // update, including a remote version that is older.
		 new UpdateChecker(this, 107314).getVersion(version -> {
	            if (this.getDescription().getVersion().equals(version)) {
	            	getLogger().info("There is not a new update available. - [" + Version + "]");
	            	
	            } else {
	  
	            	getLogger().info("There is a new update available >> [" + version + "]");
	            	getLogger().info("\"https://www.spigotmc.org/resources/tpadeluxe-1-8-1-19-x-simple-teleportation-to-another-player.107314/");
	            	
	            }
		 });
		
		// The order matters. registerConfig must come first because registerMessages reads
		// Config.Language.Messages. Each checker reads the path that its register method stored,
		// and registerMessages has already created the file that CheckerUpdateMessages reads.
		registerConfig();
		registerMessages();
		registerSounds();
		CommandRegister();
		CheckerUpdateConfig();
		CheckerUpdateMessages();
		EventRegistration();
		getServer().getPluginManager().registerEvents(this, this);
		// The dependency flag is set only after everything else, so until this point
		// GetDependencia returns the field default, false.
		if (this.getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
			SetDependencia(true);
		}else {
			SetDependencia(false);
		}
		
	}

	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "+------------------+");
		Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + " " + Name);
		Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + " Version: " + Version);
		Bukkit.getConsoleSender().sendMessage(ChatColor.AQUA + " State: " + ChatColor.RED + "OFF");
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + "+------------------+");
	}
	
	/**
	 * Bukkit returns null from getCommand for a name not declared in the plugin description, so
	 * each name here must be declared there, or setExecutor throws and enabling stops.
	 */
	public void CommandRegister() {
		getCommand("TpaDeluxe").setExecutor(new MainCommands(this));
		getCommand("tp").setExecutor(new Tp(this));
		getCommand("Tphere").setExecutor(new Tphere(this));
		getCommand("Tphereall").setExecutor(new TphereAll(this));
		getCommand("Tpa").setExecutor(new Tpa(this));
		getCommand("Tpahere").setExecutor(new Tpahere(this));
		getCommand("Tpaccept").setExecutor(new Tpaccept(this));
		getCommand("Tpadeny").setExecutor(new Tpadeny(this));
		getCommand("Tpcoords").setExecutor(new Tpcoords(this));
		getCommand("Tpatoggle").setExecutor(new Tpatoggle(this));
	}
	
	public void EventRegistration() {
		
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new EntityDamage(this), this);
	}
	@EventHandler
	public void join (PlayerJoinEvent event) {
		Player player = event.getPlayer();
        // Only operators or holders of tpadeluxe.* get the notice, and only when
        // Config.NotifyUpdate holds exactly the string true.
        if (player.isOp() || player.hasPermission("tpadeluxe.*")) {
        	if (getConfig().getString("Config.NotifyUpdate").equals("true")) {
     	   new UpdateChecker(this, 107314).getVersion(version -> {
   	            if (!this.getDescription().getVersion().equals(version)) {
   	            	player.sendMessage(ChatColor.translateAlternateColorCodes('&',"&f&l【&6TpaDeluxe&f&l】&a❯❯ &cUpgrade available &b[&e"+ version + "&b]"));
   	            	// The notice is sent as two messages: a colored text line, and a clickable
   	            	// component that opens the plugin page and shows hover text.
   	            	TextComponent UpdateMessages = new TextComponent();
   	            	UpdateMessages.setText(ChatColor.translateAlternateColorCodes('&',"&bClick to go to the website"));
   	            	UpdateMessages.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/tpadeluxe-1-8-1-19-x-simple-teleportation-to-another-player.107314/"));
   	            	UpdateMessages.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(ChatColor.translateAlternateColorCodes('&',"&aClick to go to the plugin website")).create()));
   	            	player.spigot().sendMessage(UpdateMessages);	
   	            }
   		 });  
        	}
        }
	}
	//config file register
	public void registerConfig() {
		// config.yml is written from the bundled defaults only when it does not exist; an existing
		// file is left untouched. pathConfig is stored for CheckerUpdateConfig, which reads the
		// raw file text from it.
		File config = new File(this.getDataFolder() , "config.yml");		
		pathConfig = config.getPath();
		if(!config.exists()) {
			this.getConfig().options().copyDefaults(true);
			saveConfig();
		}
	}
	//config checker
	public void CheckerUpdateConfig() {
		// Missing sections are detected by a plain substring search of the file text read before
		// any change. The Version key is removed and saved first. The PlayerProtection block is
		// written only when the text lacks "PlayerProtection:": for example, an older file gets
		// Enable false, Seconds 120, Worlds [world], and the damage toggles set to true. Version
		// is then set to the running plugin version. Every step saves the config.
		Path file = Paths.get(pathConfig);
		try {
			String text = new String(Files.readAllBytes(file));
			this.getConfig().set("Config.Version", null);
			saveConfig();
			if(!text.contains("PlayerProtection:")) {
			getConfig().set("Config.PlayerProtection.Enable", false);
			getConfig().set("Config.PlayerProtection.Seconds", 120);
			getConfig().set("Config.PlayerProtection.Worlds", Arrays.asList("world"));
			getConfig().set("Config.PlayerProtection.Permission.Enable", false);
			getConfig().set("Config.PlayerProtection.Fire", true);
			getConfig().set("Config.PlayerProtection.Entity", true);
			getConfig().set("Config.PlayerProtection.Pvp", true);
			getConfig().set("Config.PlayerProtection.Fall", true);
			getConfig().set("Config.PlayerProtection.Drowning", true);
			saveConfig();
			}
			getConfig().set("Config.Version", Version);
			saveConfig();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	//messages file
	public FileConfiguration getMessages() {
		// Loaded on first use, so callers get the same object until reloadMessages replaces it.
		if (messages == null) {
			reloadMessages();
		}
		return messages;
	}

	
	@SuppressWarnings({ "deprecation", "unused" })
	public void reloadMessages() {
		FileConfiguration language = this.getConfig();
		// The language value "ES" in any case picks messagesES.yml, while "EN" or any other value
		// picks messagesEN.yml. The same three-way rule chooses the bundled default resource below
		// and the file in registerMessages.
		if (language.getString("Config.Language.Messages").equalsIgnoreCase("EN")) {
			messagesFile = new File(this.getDataFolder(), "messagesEN.yml");
		} else if (language.getString("Config.Language.Messages").equalsIgnoreCase("ES")) {
			messagesFile = new File(this.getDataFolder(), "messagesES.yml");
		} else {messagesFile = new File(this.getDataFolder(), "messagesEN.yml");}
		// Loading a file that does not exist yields an empty configuration, so lookups then fall
		// through to the defaults set from the bundled resource.
		messages = YamlConfiguration.loadConfiguration(messagesFile);
		Reader defConfigStream;
		try {
			FileConfiguration config = this.getConfig();
			if (config.getString("Config.Language.Messages").equalsIgnoreCase("EN")) {
			// The catch below covers only an unsupported charset name.
			defConfigStream = new InputStreamReader(this.getResource("messagesEN.yml"), "UTF8");
			} else if (config.getString("Config.Language.Messages").equalsIgnoreCase("ES")) {
			 defConfigStream = new InputStreamReader(this.getResource("messagesES.yml"), "UTF8");}
			else {defConfigStream = new InputStreamReader(this.getResource("messagesEN.yml"), "UTF8");}
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				messages.setDefaults(defConfig);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();}}
	public void saveMessages(){
		try {
			// Writes to whichever file reloadMessages or registerMessages chose most recently.
			messages.save(messagesFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
				
	}
	/**
	 * The file and its path follow the language setting. When the file is absent, getMessages
	 * loads the bundled defaults and copyDefaults makes the save write them, which creates the
	 * file.
	 */
	public void registerMessages() {
		
		FileConfiguration config = this.getConfig();
		if (config.getString("Config.Language.Messages").equalsIgnoreCase("EN")) {
		  messagesFile = new File(this.getDataFolder(), "messagesEN.yml");
		  pathMessages = messagesFile.getPath();
		} else if (config.getString("Config.Language.Messages").equalsIgnoreCase("ES")) {
			messagesFile = new File(this.getDataFolder(), "messagesES.yml");
			 pathMessages = messagesFile.getPath();
		} else {messagesFile = new File(this.getDataFolder(), "messagesEN.yml");
		 pathMessages = messagesFile.getPath();}
		if (!messagesFile.exists()) {
			
			getMessages().options().copyDefaults(true);
			saveMessages();	
		}
	}
	/**
	 * Upgrades an existing messages file. The raw text at pathMessages is searched for the markers
	 * "TpaMessage-Send:" and "PlayerProtection:". For each missing marker, the related keys are
	 * set in Spanish when the language is "ES" and in English otherwise, then saved. If the file
	 * cannot be read, the IOException is printed and nothing is changed.
	 */
	public void CheckerUpdateMessages() {
		Path filemessages = Paths.get(pathMessages);
		String text;
		try {
			text = new String(Files.readAllBytes(filemessages));
		
		if(!text.contains("TpaMessage-Send:")) {
		FileConfiguration config = this.getConfig();
		if (config.getString("Config.Language.Messages").equalsIgnoreCase("ES")) {	
		getMessages().set("Messages.TpaMessage-Send", Arrays.asList("&f&l【&6Tpadeluxe&f&l】 &a>> &fHas sido teletransportado al jugador &e%ReceivePlayer%"));
		getMessages().set("Messages.TpaMessage-receive", Arrays.asList("&f&l【&6Tpadeluxe&f&l】 &a>> &fEl jugador &e%ReceivePlayer% &fha sido teletransportado a tu ubicación"));
		getMessages().set("Messages.TpahereMessage-Send", Arrays.asList("&f&l【&6Tpadeluxe&f&l】 &a>> &fEl jugador &e%ReceivePlayer% &fse ha teletransportado a tu ubicación"));
		getMessages().set("Messages.TpahereMessage-receive", Arrays.asList("&f&l【&6Tpadeluxe&f&l】 &a>> &fHas sido teletransportado al jugador &e%SendPlayer%"));
		getMessages().set("Messages.TpErrorplayerOne", "&cEl primer jugador no es válido.");
		getMessages().set("Messages.TpErrorplayerTwo", "&cEl segundo jugador no es válido.");
		getMessages().set("Messages.TpSameplayer", "&cEl nombre del primer jugador es el mismo que el del segundo.");
		getMessages().set("Messages.TpSuccess", "&aEl jugador &e%SendPlayer% &aha sido teletransportado a &a%ReceivePlayer%");
		}else {
			getMessages().set("Messages.TpaMessage-Send", Arrays.asList("&f&l【&6Tpadeluxe&f&l】 &a>> &fYou were teleported to the player &e%ReceivePlayer%"));
			getMessages().set("Messages.TpaMessage-receive", Arrays.asList("&f&l【&6Tpadeluxe&f&l】 &a>> &fThe player &e%ReceivePlayer% &fhas been teleported to your location"));
			getMessages().set("Messages.TpahereMessage-Send", Arrays.asList("&f&l【&6Tpadeluxe&f&l】 &a>> &fThe player &e%ReceivePlayer% &fwas teleported to your location"));
			getMessages().set("Messages.TpahereMessage-receive", Arrays.asList("&f&l【&6Tpadeluxe&f&l】 &a>> &fYou have been teleported to player &e%SendPlayer% &flocation"));
			getMessages().set("Messages.TpErrorplayerOne", "&cThe first player is not valid.");
			getMessages().set("Messages.TpErrorplayerTwo", "&cThe second player is not valid.");
			getMessages().set("Messages.TpSameplayer", "&cThe first player name is the same as the second player name.");
			getMessages().set("Messages.TpSuccess", "&aThe player &e%SendPlayer% &awas teleported to &e%ReceivePlayer%");
		}
		                 saveMessages();}
		
		
		// This check uses the text read before the first block saved, so keys added above do not
		// affect it.
		if(!text.contains("PlayerProtection:")) {
			FileConfiguration config = this.getConfig();
			if (config.getString("Config.Language.Messages").equalsIgnoreCase("ES")) {
			getMessages().set("PlayerProtection.StartProtection", Arrays.asList("&b❖&9＝＝＝＝＝＝＝＝&f&l【&6TpaDeluxe&f&l】&9＝＝＝＝＝＝＝＝＝&b❖"," &fTienes &e%TimeProtection% &fsegundos de protección.","&b❖&9＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝&b❖"));
			getMessages().set("PlayerProtection.EndProtection", Arrays.asList("&b❖&9＝＝＝＝＝＝＝＝&f&l【&6TpaDeluxe&f&l】&9＝＝＝＝＝＝＝＝＝&b❖"," &fYa no tienes la protección.","&b❖&9＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝&b❖"));
			} else {
			getMessages().set("PlayerProtection.StartProtection", Arrays.asList("&b❖&9＝＝＝＝＝＝＝＝&f&l【&6TpaDeluxe&f&l】&9＝＝＝＝＝＝＝＝＝&b❖"," &fYou have &e%TimeProtection% &fseconds of protection","&b❖&9＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝&b❖"));
			getMessages().set("PlayerProtection.EndProtection", Arrays.asList("&b❖&9＝＝＝＝＝＝＝＝&f&l【&6TpaDeluxe&f&l】&9＝＝＝＝＝＝＝＝＝&b❖"," &fYou no longer have protection","&b❖&9＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝＝&b❖"));}

			  saveMessages();}
		
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}
	
//sounds
	public FileConfiguration getSounds() {
		// Loaded lazily, the same way as the messages configuration.
		if (Sounds == null) {
			reloadSounds();
		}
		return Sounds;
	}

	@SuppressWarnings({ "deprecation"})
	public void reloadSounds() {
		// SoundsFile is assigned here only on the first load; registerSounds sets it during enable
		// before this runs.
		if (Sounds == null) {
			SoundsFile = new File(this.getDataFolder(), "sounds.yml");
		}
		// Each reload rereads the file, and bundled sounds.yml values act as defaults for keys the
		// file lacks.
		Sounds = YamlConfiguration.loadConfiguration(SoundsFile);
		Reader defConfigStream;
		try {
			defConfigStream = new InputStreamReader(this.getResource("sounds.yml"), "UTF8");
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				Sounds.setDefaults(defConfig);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();}}
	public void saveSounds(){
		try {
			Sounds.save(SoundsFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
				
	}
	public void registerSounds() {
		// sounds.yml is created from the bundled defaults only when absent, through the same
		// copyDefaults-then-save step used for messages.
		SoundsFile = new File(this.getDataFolder(), "sounds.yml");
		if (!SoundsFile.exists()) {
			
			getSounds().options().copyDefaults(true);
			saveSounds();	
		}
	}

	
//states
	//on -off plugin
		public static boolean  GetEstadoActual() {
			// This plugin on/off flag starts as false and is not set anywhere in this class.
			return estadoActual;
		}
		public static void  SetEstadoActual(boolean estado) {
			estadoActual = estado;
		}
	//Dependencias placeholderapi
		public static boolean  GetDependencia() {
			// This is true only when a plugin named PlaceholderAPI was found at enable, and
			// MessagesRGB checks it before calling PlaceholderAPI.
			return Dependencias;
		}
		public static void  SetDependencia(boolean dependencia) {
			Dependencias = dependencia;
		}
	//Protection Players
		public static boolean  GetProtection() {
			// This player-protection flag starts as false and is not set anywhere in this class.
			return Protection;
		}
		public static void  SetProtection(boolean protection) {
			Protection = protection;
		}

}
