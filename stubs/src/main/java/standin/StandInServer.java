// Stand-in for a Minecraft server: loads the plug-in on the class path, then runs console lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {

	private static final Pattern SAID = Pattern.compile("(\\S+): /(.*)");

	private final File folder;
	private final PrintStream out;
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final ConsoleCommandSender console = new Console();
	private JavaPlugin plugin;

	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
	}

	// Builds the main class that plugin.yml names, gives it its data folder, and enables it.
	public void enable() throws ReflectiveOperationException {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.getName()));
		Bukkit.setServer(this);
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	// Runs one console line; false for stop.
	public boolean run(String line) {
		String[] words = line.split(" ");
		Matcher said = SAID.matcher(line);
		if (line.equals("stop")) {
			return false;
		} else if (said.matches()) {
			dispatch(player(said.group(1)), said.group(2));
		} else if (words[0].equals("op") && words.length == 2) {
			player(words[1]).op = true;
		} else if (words[0].equals("perm") && words.length == 3) {
			player(words[1]).permissions.add(words[2]);
		} else {
			dispatch(console, line.startsWith("/") ? line.substring(1) : line);
		}
		return true;
	}

	// A player joins the first time it is named.
	private StandInPlayer player(String name) {
		return players.computeIfAbsent(name, StandInPlayer::new);
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		// Only exact declared names match; Bukkit also resolves aliases and ignores case.
		PluginCommand command = plugin.getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else {
			// The executor's false result is ignored; Bukkit would then send the usage text from
			// plugin.yml, if one is set.
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public int broadcastMessage(String message) {
		// Every player gets the text whatever its permissions; Bukkit sends only to holders of
		// bukkit.broadcast.user.
		players.values().forEach(p -> p.sendMessage(message));
		console.sendMessage(message);
		return players.size() + 1;
	}

	private class Console implements ConsoleCommandSender {

		@Override
		public void sendMessage(String message) {
			out.println(message);
		}

		@Override
		public boolean isOp() {
			return true;
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	}

	private class StandInPlayer implements Player {

		private final String name;
		private final Set<String> permissions = new HashSet<>();
		private boolean op;

		StandInPlayer(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		@Override
		public boolean isOp() {
			return op;
		}

		@Override
		public boolean hasPermission(String node) {
			// An op gets false for any node not added; Bukkit grants an op every node whose
			// default is op, unregistered ones included.
			return permissions.contains(node);
		}
	}

	// Started in the server's folder: plugins/ lands there. Reads console lines until stop.
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."),
				new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && server.run(line); line = in.readLine()) {
		}
		server.disable();
	}
}
