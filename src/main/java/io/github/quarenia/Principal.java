/*
 * Sets up the plugin when the server enables it: a default config file is written only if none
 * exists, then the yt, ttv and yt-ttv commands are bound to executors that each hold this plugin
 * for config access, then a banner with the version is logged.
 */
package io.github.quarenia;

import io.github.quarenia.commands.Reload;
import io.github.quarenia.commands.Ttv;
import io.github.quarenia.commands.Yt;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Principal extends JavaPlugin{
	
	public String rutaConfig;
    /**
     * Read once when the instance is created, so the logged version stays fixed while the plugin
     * runs.
     */
    PluginDescriptionFile pdffile = this.getDescription(); 
    String version = pdffile.getVersion();
	
	public void onEnable(){		
		regConfig();
		regCMD();
		Bukkit.getConsoleSender().sendMessage("§8========§cYT§7-§5Twitch §aALERTS§8========");
		Bukkit.getConsoleSender().sendMessage("§aNow §cYouTubers §aand §5Twitchers §acan broadcast their §4Videos §aand §bStreams§a!");
		Bukkit.getConsoleSender().sendMessage("§cYT§7-§5TTV §aALERTS §ais now ACTIVATED");
		Bukkit.getConsoleSender().sendMessage("§9Plugin version: §b"+version);
		Bukkit.getConsoleSender().sendMessage("§8================================");
    }  
 
    public void onDisable()  
    {  
    	Bukkit.getConsoleSender().sendMessage("§cYT§7-§5TTV §aALERTS §ais now §4DESACTIVATED");
    }
    
    // Registrar config
    public void regConfig()  
    {   
        File config = new File(this.getDataFolder(), "config.yml");  
        rutaConfig = config.getPath();  
        // Defaults are copied and saved only for a missing file, so an existing config keeps the
        // server's edits.
        if(!config.exists()) {         
            this.getConfig().options().copyDefaults(true);  
            this.saveConfig();       
        }  
    }
    
    // Registrar comandos
    
    public void regCMD(){
    	
    	// Each command name must be declared in the plugin description, or getCommand returns
    	// null.
    	this.getCommand("yt").setExecutor(new Yt(this));
    	this.getCommand("ttv").setExecutor(new Ttv(this));
    	this.getCommand("yt-ttv").setExecutor(new Reload(this));
    	
    }
}
