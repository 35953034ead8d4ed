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
 * Handles /ttv: stream broadcasts an announcement to all players, help sends the configured help
 * lines to the sender only.
 */
public class Ttv implements CommandExecutor {
	
	//Config
	private Principal plugin;
	
	public Ttv (Principal plugin) {
		this.plugin= plugin;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Usar CommandSender para no ser limitado por tipo de sender (ConsoleCommandSender, Player, etc...)
		
		// Accedemos al Config Principal y lo guardamos en "Config"
		final FileConfiguration config = plugin.getConfig();
		
		// Comprobar si el sender es un Jugador o no
		if(!(sender instanceof Player)){
			// The console only gets this notice; the Player branch below is skipped, so nothing
			// else runs.
			Bukkit.getConsoleSender().sendMessage("§8[§cYT§7-§5TTV §aALERTS §8] §4§lYou need to be a player for that!");
		}
		// Crear el jugador para utilizar en comandos de Player
		if(sender instanceof Player){
			Player p = (Player) sender;
			// Comprobar si el Player ingreso argumentos o no
			if(args.length > 0) {
				// StreamStart lista las lineas ingresadas en config para anuncio de inicio del stream
				if (args[0].equalsIgnoreCase("stream")) {
					if (p.isOp() || p.hasPermission(config.getString("Config.permissions.Twitch-Alert"))) {
						// At least one word after stream is required; otherwise the sender gets
						// the no-alert message and nothing is broadcast.
						if (args.length >= 2) {
							List<String> TtvStreamStart = config.getStringList("Config.broadcast-message.Twitch.Start");
							List<String> TtvStreamEnd = config.getStringList("Config.broadcast-message.Twitch.End");
							
							// Order is fixed: all Start lines, then the player's text, then all
							// End lines; an empty list simply sends nothing for that part.
							for(int i = 0; i < TtvStreamStart.size(); i ++){
								String SMsgTTV1 = TtvStreamStart.get(i);
								Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',SMsgTTV1.replaceAll("%player%", p.getName())));
							}

							// Joins the words after the subcommand, each followed by a space, e.g.
							// /ttv stream Hola mundo gives "Hola mundo ". & codes in it are
							// translated, so the player can colour the text.
							StringBuilder TwitchStream = new StringBuilder();
							for (int i = 1; i < args.length; i++) {
								TwitchStream.append(args[i]).append(" ");
							}
							Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',TwitchStream.toString()));
							for(int i = 0; i < TtvStreamEnd.size(); i ++){
								String SMsgTTV2 = TtvStreamEnd.get(i);
								Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',SMsgTTV2.replaceAll("%player%", p.getName())));
							}
						} else {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Config.messages.Twitch-alert-prefix") + " "+config.getString("Config.messages.no-alert-Twitch")));
						}
					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Config.messages.Twitch-alert-prefix")+ " "+config.getString("Config.messages.no-perms-Twitch")));
					}
				} else if(args[0].equalsIgnoreCase("help")) {
					if (p.isOp() || p.hasPermission(config.getString("Config.permissions.Twitch-Help"))) {
						List<String> TtvHelp = config.getStringList("Config.messages.Twitch-Help");
						for (int i = 0; i < TtvHelp.size(); i++) {
							String TtvHelp1 = TtvHelp.get(i);
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', TtvHelp1));
						}
					} else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Config.messages.Twitch-alert-prefix")+ " "+config.getString("Config.messages.no-perms-Twitch")));
					}
				}
				
				// Si el player solo pone /ttv sin argumentos le enviara un mensaje
				} else {
					p.sendMessage("§bPlugin made by §6examplecoder §bwith §c<3");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',config.getString("Config.messages.no-args-Twitch")));
				}
			}
		return true;
	}
}
