/*
 * Runs the plug-in end to end inside StandInServer and checks what it prints. Each test feeds
 * console lines, where "Name: /cmd" is a player's command, "op" and "perm" grant rights and other
 * lines go to the console, then searches one UTF-8 buffer in which player lines carry a "[Name] "
 * prefix. Players join when first named and only joined ones get broadcasts, so tests name Alex
 * before Bob, the order that broadcast() expects.
 */
package io.github.quarenia;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import standin.StandInServer;

/**
 * Each test starts the plug-in in the stand-in server, in a folder of its own, as the start does.
 */
class AlertsTest {

	/**
	 * JUnit gives each test a new empty folder, so no config.yml exists when the plug-in first
	 * starts.
	 */
	@TempDir
	File folder;

	/**
	 * Holds everything printed during the whole test; a second run or start in the same test
	 * appends to it.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private StandInServer start() throws Exception {
		// Autoflush puts each line in the buffer at once, and UTF-8 on both sides keeps the §
		// signs intact.
		StandInServer server = new StandInServer(folder, new PrintStream(out, true, UTF_8));
		server.enable();
		return server;
	}

	// Runs the console lines from start to stop; returns all that was printed.
	private String run(String... lines) throws Exception {
		StandInServer server = start();
		for (String line : lines) {
			server.run(line);
		}
		server.disable();
		return out.toString(UTF_8);
	}

	private Path config() {
		// StandInServer gives the plug-in plugins/<name from plugin.yml> as its data folder, so
		// this path holds only while that name is YT-TTV-Alerts.
		return folder.toPath().resolve("plugins/YT-TTV-Alerts/config.yml");
	}

	// What a broadcast of these lines prints for the players Alex and Bob and the console.
	private static String broadcast(String... lines) {
		StringBuilder sent = new StringBuilder();
		for (String line : lines) {
			// Mirrors broadcastMessage, which sends to players in join order and then to the
			// console; broadcast("x") gives "[Alex] x\n[Bob] x\nx\n".
			sent.append("[Alex] ").append(line).append("\n[Bob] ").append(line).append('\n').append(line).append('\n');
		}
		return sent.toString();
	}

	@Test
	void enableShowsVersionAndWritesDefaultsOnce() throws Exception {
		assertTrue(run().contains("§9Plugin version: §b1.0\n"));
		// Compares parsed YAML, so the written file's layout does not matter; the cast picks one
		// assertEquals overload for load's generic result.
		assertEquals((Object) new Yaml().load(getClass().getResourceAsStream("/config.yml")),
				new Yaml().load(Files.readString(config())));
		// A file replaced by hand must survive the next start unchanged.
		Files.writeString(config(), "Config: {}\n");
		run();
		assertEquals("Config: {}\n", Files.readString(config()));
	}

	@Test
	void ytVideoAndStreamBroadcastTheirLinesAroundTheText() throws Exception {
		// The expected text lines end in a space, and "&a" in the command must come out as "§a".
		String out = run("op Alex", "perm Bob none", "Alex: /yt video Intro &aone", "Alex: /yt stream live");
		assertTrue(out.contains(broadcast("§8========== §cYouTube §8==========", "§eAlex §auploaded a new video!",
				"Intro §aone ", "§7Go and watch it!")));
		assertTrue(out.contains(broadcast("§8========== §cYouTube §8==========", "§eAlex §ais live now!",
				"live ", "§7Come and watch live!")));
	}

	@Test
	void ttvStreamBroadcastsTwitchLinesAroundTheText() throws Exception {
		String out = run("op Alex", "perm Bob none", "Alex: /ttv stream twitch.tv/alex");
		assertTrue(out.contains(broadcast("§8========== §5Twitch §8==========", "§eAlex §ais streaming now!",
				"twitch.tv/alex ", "§7Come and follow!")));
	}

	@Test
	void helpAndNoArgumentsAnswerTheSenderOnly() throws Exception {
		String out = run("op Alex", "perm Bob none", "Alex: /yt help", "Alex: /ttv help", "Alex: /yt", "Alex: /ttv");
		assertTrue(out.contains("[Alex] §8======== §cYouTube §aALERTS §8========\n[Alex] §e/yt video <text>"));
		assertTrue(out.contains("[Alex] §8======== §5Twitch §aALERTS §8========\n[Alex] §e/ttv stream <text>"));
		assertTrue(out.contains("[Alex] §bPlugin made by §6examplecoder §bwith §c<3\n[Alex] §8[§cYouTube§8] §7Use §e/yt help\n"));
		assertTrue(out.contains("[Alex] §bPlugin made by §6examplecoder §bwith §c<3\n[Alex] §7Use §e/ttv help\n"));
		// Bob holds no rights, and a help line with no player prefix would mean it reached the
		// console.
		assertFalse(out.contains("[Bob] §") || out.contains("\n§e/"));
	}

	@Test
	void reloadByOpOrConsoleReadsTheChangedFile() throws Exception {
		StandInServer server = start();
		server.run("op Alex");
		server.run("perm Bob none");
		for (String reload : new String[] {"Alex: /yt-ttv reload", "yt-ttv reload"}) {
			// Only the Start lines are set, so the other alert lines expected below come from the
			// bundled defaults; the command text in Start tells each round's reload apart.
			Files.writeString(config(), "Config: {broadcast-message: {YouTube: {Video: {Start: ['&e" + reload + "']}}}}");
			server.run(reload);
			server.run("Alex: /yt video x");
			assertTrue(out.toString(UTF_8).contains("§aConfig reloaded!\n" + broadcast("§e" + reload, "x ", "§7Go and watch it!")));
		}
	}

	@Test
	void disableSaysDeactivated() throws Exception {
		assertTrue(run().endsWith("§cYT§7-§5TTV §aALERTS §ais now §4DESACTIVATED\n"));
	}

	@Test
	void alertWithoutTextIsRefused() throws Exception {
		String out = run("op Alex", "Alex: /yt video", "Alex: /yt stream", "Alex: /ttv stream");
		String noYouTube = "[Alex] §8[§cYouTube§8] §4Write your link or title after the subcommand!\n";
		assertTrue(out.contains(noYouTube + noYouTube + "[Alex] §8[§5Twitch§8] §4Write your channel link after the subcommand!\n"));
		assertFalse(out.contains("§eAlex"));
	}

	@Test
	void permissionIsOpOrTheConfiguredNode() throws Exception {
		// Steve is never granted anything and only joins with his first command; Bob holds nodes
		// but is not op.
		String out = run("perm Bob ytttv.youtube", "perm Bob ytttv.youtube.help", "perm Bob ytttv.twitch.help",
				"Steve: /yt video x", "Steve: /ttv stream x", "Steve: /yt-ttv reload", "Bob: /yt video x", "Bob: /yt help",
				"Bob: /ttv help");
		assertTrue(out.contains("[Steve] §8[§cYouTube§8] §4You do not have permission for YouTube alerts!\n"
				+ "[Steve] §8[§5Twitch§8] §4You do not have permission for Twitch alerts!\n"
				+ "[Steve] §8[§cYT§7-§5TTV §aALERTS§8] §4You do not have permission to reload the config!\n"));
		assertFalse(out.contains("§eSteve"));
		assertTrue(out.contains("[Bob] §eBob §auploaded a new video!\n"));
		assertTrue(out.contains("[Bob] §8======== §cYouTube §aALERTS §8========\n"));
		assertTrue(out.contains("[Bob] §8======== §5Twitch §aALERTS §8========\n"));
	}

	@Test
	void reloadWithoutOrWithUnknownArgument() throws Exception {
		String out = run("op Alex", "Alex: /yt-ttv", "Alex: /yt-ttv again", "yt-ttv", "yt-ttv again");
		String prefix = "§8[§cYT§7-§5TTV §aALERTS§8] ";
		assertTrue(out.contains("[Alex] " + prefix + "§7Use §e/yt-ttv reload\n[Alex] " + prefix
				+ "§4Unknown command! §7Use §e/yt-ttv reload\n" + prefix + "§7Use §e/yt-ttv reload\n" + prefix
				+ "§4Unknown command! §7Use §e/yt-ttv reload\n"));
	}

	@Test
	void consoleCannotSendAlerts() throws Exception {
		// Lines without "Name: /" are run by the console; no "x " line means neither alert was
		// broadcast.
		String out = run("perm Bob none", "yt video x", "ttv stream x");
		String notice = "§8[§cYT§7-§5TTV §aALERTS §8] §4§lYou need to be a player for that!\n";
		assertTrue(out.contains(notice + notice));
		assertFalse(out.contains("x \n"));
	}
}
