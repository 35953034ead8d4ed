package io.github.quarenia.commands;

import io.github.quarenia.Principal;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles the yt-ttv command, whose only subcommand is reload, matched case-insensitively.
 */
public class Reload implements CommandExecutor {
	
	//Config
	private Principal plugin;
	
	public Reload (Principal plugin) {
		this.plugin= plugin;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Usar CommandSender para no ser limitado por tipo de sender (ConsoleCommandSender, Player, etc...)
		if(sender instanceof Player){
			// Crear el jugador para utilizar en comandos de Player
			// Accedemos al Config Principal y lo guardamos en "Config"
			final FileConfiguration config= plugin.getConfig();

			// Operators pass without the node; for everyone else the permission node name is
			// itself read from config.
			Player p = (Player) sender;
			// Comprobar Permiso de usar comando (tambien Operador)
			if(p.isOp() || p.hasPermission(config.getString("Config.permissions.reload-config"))) {
				// Comprobar si el Player ingreso argumentos o no
				if(args.length > 0) {
					if(args[0].equalsIgnoreCase("reload")) {
						plugin.reloadConfig();
						p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Config.messages.plugin-prefix")+ " "+plugin.getConfig().getString("Config.messages.reload")));
					}
					else {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Config.messages.plugin-prefix")+" "+ config.getString("Config.messages.Unknown-Command")));
					}
				}
				else {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&',config.getString("Config.messages.plugin-prefix")+ " "+config.getString("Config.messages.no-args-reload")));
				}
			}
			else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Config.messages.plugin-prefix") + " "+config.getString("Config.messages.no-perms-reload")));
			}
		}
		// Si no es un Player (consola), comprobar si ingreso argumentos o no
		else {
			// The console gets no permission check here and can always reload.
			final FileConfiguration config= plugin.getConfig();
			if(args.length > 0) {
				if(args[0].equalsIgnoreCase("reload")) {
					plugin.reloadConfig();
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("Config.messages.plugin-prefix")+" "+ plugin.getConfig().getString("Config.messages.reload")));
				}
				else {
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',config.getString("Config.messages.plugin-prefix")+" "+ config.getString("Config.messages.Unknown-Command")));
				}
			}
			else {
				Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',config.getString("Config.messages.plugin-prefix")+" "+ config.getString("Config.messages.no-args-reload")));
			}
		}
		return true;
	}

}
