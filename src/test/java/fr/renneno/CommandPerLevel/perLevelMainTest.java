/*
 * Drives the plug-in end to end through the stub Server, using a temporary plugins folder and
 * captured standard output. Each test may write config.yml first, then feeds input lines through
 * run(). It then checks the printed log and the config file on disk. run() builds the server only
 * on its first call, so a config written before that call is what the plug-in sees when it is
 * enabled. The server and the captured output then last for the rest of the test, so later checks
 * match the end of the whole log.
 */
package fr.renneno.CommandPerLevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the plug-in on the stand-in server with the README's input lines. */
public class perLevelMainTest {

	/**
	 * Gives each test a fresh root that the server uses as its plugins folder, so the config lands
	 * where config() looks.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Kept so that restore() can put the real System.out back after each test, since run()
	 * replaces it with the capture stream.
	 */
	private final PrintStream stdout = System.out;
	private Server server;

	@After
	public void restore() {
		System.setOut(stdout);
	}

	private File config() {
		return new File(folder.getRoot(), "CommandPerLevel/config.yml");
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private void write(String text) throws Exception {
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), text.getBytes("UTF-8"));
	}

	/** Starts the server on first use, hands it the lines and gives all it has printed. */
	private String run(String... lines) throws Exception {
		// The Server constructor enables the plug-in, so output is redirected before it runs to
		// catch anything printed during enable.
		if (server == null) {
			System.setOut(new PrintStream(out, true, "UTF-8"));
			server = new Server(folder.getRoot());
		}
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void levelChangeOnTheDefaultConfigSetsHealthAndRunsOnlyTheMatchingCommand() throws Exception {
		// The expected values fit max health = 20 + AddHealth × level: with the default config, 20
		// + 1×10 = 30, then 31. Only the level-10 command is printed.
		assertTrue(run("join Alice", "level Alice 10", "level Alice 11").endsWith(
				"Alice max health: 30.0\nCONSOLE ran: say §aAlice reached level 10\nAlice max health: 31.0\n"));
		// This relative path needs the working directory to be the project root; the check shows
		// that the default config was copied byte for byte.
		assertEquals(read(new File("src/main/resources/config.yml")), read(config()));
	}

	@Test
	public void enableKeepsAnExistingConfigAndJoinAppliesIt() throws Exception {
		String edited = "Settings:\n  AddHealth: 2\nLevelCmd: {}\n";
		write(edited);
		// AddHealth 2 at level 10 gives 20 + 2×10 = 40, and the second join must print that value
		// again.
		assertTrue(run("join Bob", "level Bob 10", "join Bob").endsWith("Bob max health: 40.0\n"));
		// Enabling must not overwrite a config.yml that already exists.
		assertEquals(edited, read(config()));
	}

	@Test
	public void perlevelShowsHelpAndUsageToPermittedPlayersOnly() throws Exception {
		String output = run("join Alice renneno.perlevel", "join Bob", "Bob /perlevel", "Alice /perlevel");
		// Bob joined without the permission, so nothing may be sent to him.
		assertFalse(output.contains("[to Bob]"));
		assertTrue(output.endsWith("set <value>\n[to Alice] §6 [perLevel]§a########## RenneNo ##########\n"));
		assertTrue(run("Alice /perlevel foo").endsWith("§a /perLevel reload\n[to Alice] §6 [perLevel]§a /perLevel set <value>\n"));
	}

	@Test
	public void reloadReadsTheConfigAgain() throws Exception {
		run("join Alice renneno.perlevel");
		write("Settings:\n  AddHealth: 4\nLevelCmd: {}\n");
		// After the reload, AddHealth 4 at level 5 gives 20 + 4×5 = 40.
		assertTrue(run("Alice /perlevel reload", "level Alice 5").endsWith("§a Config Reloaded\nAlice max health: 40.0\n"));
	}

	@Test
	public void setSavesTheValueAndAppliesItToEveryone() throws Exception {
		String output = run("join Alice renneno.perlevel", "join Bob", "level Bob 5", "Alice /perlevel set 3", "level Bob 6");
		// Setting 3 reapplies health to every online player: Alice at level 0 gets 20, Bob at
		// level 5 gets 20 + 3×5 = 35.
		assertTrue(output.contains("Alice max health: 20.0\nBob max health: 35.0\n"));
		assertTrue(output.endsWith("Bob max health: 38.0\n"));
		assertTrue(run("Alice /perlevel set").endsWith("§a /perLevel set <value>\n"));
		assertTrue(read(config()).contains("AddHealth: 3"));
		// A value that is not a number ends up saved as 1, as the next check of the file confirms.
		assertTrue(run("Alice /perlevel set abc").contains("update config with §c1§a"));
		assertTrue(read(config()).contains("AddHealth: 1"));
	}
}
