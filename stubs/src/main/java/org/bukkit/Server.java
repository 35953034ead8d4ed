// Stand-in for the Bukkit server API: the server that Bukkit hands its calls to.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public interface Server {

	ConsoleCommandSender getConsoleSender();

	int broadcastMessage(String message);
}
