package dev.veltano.rpgcam;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Starts the README's launcher in a child JVM, in a fresh game directory under target/, plays the
 * commands and keeps what it printed.
 */
final class Game {
	final Path dir;
	final String out;

	private Game(String config, String... commands) throws Exception {
		dir = Files.createTempDirectory(Files.createDirectories(Path.of("target", "games")), "game");
		if (config != null) {
			Files.createDirectories(dir.resolve("config"));
			Files.writeString(dir.resolve("config/rpg-cam.json"), config);
		}
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classPath,
			"net.fabricmc.loader.launch.Launcher").directory(dir.toFile()).redirectErrorStream(true).start();
		try (Writer in = game.outputWriter()) {
			in.write(String.join("\n", commands) + "\n");
		}
		// The output stays far below a pipe's buffer, so it is read once the game has ended.
		assertTrue(game.waitFor(60, TimeUnit.SECONDS), "the game did not end");
		out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	static Game play(String config, String... commands) throws Exception {
		return new Game(config, commands);
	}

	/** The numbers on the index-th line that starts with prefix. */
	double[] numbers(String prefix, int index) {
		String line = out.lines().filter(l -> l.startsWith(prefix)).skip(index).findFirst()
			.orElseThrow(() -> new AssertionError("no line " + index + " of " + prefix + "in:\n" + out));
		return Pattern.compile("-?\\d+(\\.\\d+)?").matcher(line).results().mapToDouble(m -> Double.parseDouble(m.group())).toArray();
	}

	String config() throws Exception {
		return Files.readString(dir.resolve("config/rpg-cam.json"));
	}

	void shows(String... texts) {
		for (String text : texts) assertTrue(out.contains(text), "no \"" + text + "\" in:\n" + out);
	}
}
