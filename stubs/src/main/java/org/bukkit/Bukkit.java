// Stand-in for the Bukkit server API: static access to the running server.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	// Sends the text to every online player and the console; returns how many got it.
	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}
}
