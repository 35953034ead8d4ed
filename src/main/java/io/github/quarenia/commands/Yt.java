package io.github.quarenia.commands;

import io.github.quarenia.Principal;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /yt: video and stream broadcast an announcement built from config lines and the player's
 * own text; help sends the configured help lines to the sender only.
 */
public class Yt implements CommandExecutor {
	
	//Config
	private Principal plugin;
	
	public Yt (Principal plugin) {
		this.plugin= plugin;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Usar CommandSender para no ser limitado por tipo de sender (ConsoleCommandSender, Player, etc...)
		
		// Accedemos al Config Principal y lo guardamos en "Config"
		final FileConfiguration config = plugin.getConfig();
		
		// Comprobar si el sender es un Jugador o no
		if(!(sender instanceof Player)){
			// The console only gets this notice; the Player branch below is skipped.
			Bukkit.getConsoleSender().sendMessage("§8[§cYT§7-§5TTV §aALERTS §8] §4§lYou need to be a player for that!");
		}
		// Crear el jugador para utilizar en comandos de Player
		if(sender instanceof Player){
			Player p = (Player) sender;
			// Comprobar si el Player ingreso argumentos o no
			if(args.length > 0) {
				// Ejemplo: /yt video Intro del server - canal (in)
				// VideoStart lista las lineas ingresadas en config para anuncio de inicio del video
				if (args[0].equalsIgnoreCase("video")) {
					// video and stream share the YouTube-Alert node; operators pass without it.
					if (p.isOp() || p.hasPermission(config.getString("Config.permissions.YouTube-Alert"))) {
						// Text after the subcommand is required; with only "video" the sender gets
						// no-alert-YouTube and nothing is broadcast.
						if (args.length >= 2) {
							List<String> YtVideoStart = config.getStringList("Config.broadcast-message.YouTube.Video.Start");
							List<String> YtVideoEnd = config.getStringList("Config.broadcast-message.YouTube.Video.End");

							// Broadcast order: Start lines with %player% replaced by the sender's
							// name, then the player's text, then End lines.
							for(int i = 0; i < YtVideoStart.size(); i ++){
								String SMsgYT1 = YtVideoStart.get(i);
								Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',SMsgYT1.replaceAll("%player%", p.getName())));
							}

							// Example: /yt video Intro del server gives "Intro del server " with a
							// trailing space; & colour codes in it are translated.
							StringBuilder YTVideo = new StringBuilder();
							for (int i = 1; i < args.length; i++) {
								YTVideo.append(args[i]).append(" ");
							}
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',YTVideo.toString()));
							for(int i = 0; i < YtVideoEnd.size(); i ++){
								String SMsgYT2 = YtVideoEnd.get(i);
								Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',SMsgYT2.replaceAll("%player%", p.getName())));
							}
						} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Config.messages.YouTube-alert-prefix") + " "+config.getString("Config.messages.no-alert-YouTube")));
						}
					} else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Config.messages.YouTube-alert-prefix")+ " "+config.getString("Config.messages.no-perms-YouTube")));
					}
				// Ejemplo: /yt stream https://www.twitch.tv/canal | Venga al server (Desc opcional)
				// StreamStart lista las lineas ingresadas en config para anuncio de inicio del stream
				} else if (args[0].equalsIgnoreCase("stream")) {
					if (p.isOp() || p.hasPermission(config.getString("Config.permissions.YouTube-Alert"))) {
						if (args.length >= 2) {
							// Same flow as video, reading the YouTube.Stream lists.
							List<String> YtStreamStart = config.getStringList("Config.broadcast-message.YouTube.Stream.Start");
							List<String> YtStreamEnd = config.getStringList("Config.broadcast-message.YouTube.Stream.End");

							for(int i = 0; i < YtStreamStart.size(); i ++){
								String SMsgYT1 = YtStreamStart.get(i);
								Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',SMsgYT1.replaceAll("%player%", p.getName())));
							}

							StringBuilder YTStream = new StringBuilder();
							for (int i = 1; i < args.length; i++) {
								YTStream.append(args[i]).append(" ");
							}
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',YTStream.toString()));
							for(int i = 0; i < YtStreamEnd.size(); i ++){
								String SMsgYT2 = YtStreamEnd.get(i);
								Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',SMsgYT2.replaceAll("%player%", p.getName())));
							}
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Config.messages.YouTube-alert-prefix") + " "+config.getString("Config.messages.no-alert-YouTube")));
						}
					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Config.messages.YouTube-alert-prefix")+ " "+config.getString("Config.messages.no-perms-YouTube")));
					}
				}  else if(args[0].equalsIgnoreCase("help")) {
					if (p.isOp() || p.hasPermission(config.getString("Config.permissions.YouTube-Help"))) {
						List<String> YTHelp = config.getStringList("Config.messages.YouTube-Help");
						for (int i = 0; i < YTHelp.size(); i++) {
							String YTHelp1 = YTHelp.get(i);
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', YTHelp1));
						}
					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',config.getString("Config.messages.YouTube-alert-prefix") + " "+config.getString("Config.messages.no-perms-YouTube")));
					}
				}

				// Si el player solo pone /yt sin argumentos le enviara un mensaje
				} else {
					p.sendMessage("§bPlugin made by §6examplecoder §bwith §c<3");
					// Unlike /ttv, this no-arguments reply is preceded by YouTube-alert-prefix.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',config.getString("Config.messages.YouTube-alert-prefix")+ " "+config.getString("Config.messages.no-args-YouTube")));
				}
			}
		return true;
	}
}
