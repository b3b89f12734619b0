package dev.veltano.rpgcam;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** One test a job of shared/JOBS.md, each through the launcher. */
class JobsTest {
	/**
	 * Presses the settings key by its mapping name; the screen opens only on the next tick, so the
	 * scripts below follow it with "tick".
	 */
	private static final String OPEN = "key key.rpg_cam.open_settings";

	@Test
	void loadRegistersTheUnboundSettingsKeyInItsCategory() throws Exception {
		// A null config writes no file, so this play runs on the defaults.
		Game.play(null, "controls").shows("RPG Cam: Open RPG Cam Settings = not bound");
	}

	@Test
	void settingsFileIsValidatedAndChangesAreWrittenBack() throws Exception {
		// NaN is not standard JSON, yet the file must still load: 99 is clamped to 15.0, 0.26
		// rounds to 0.3, the NaN smoothing falls back to its 0.5 default, and the y offset set to
		// 5 is clamped to 0.5.
		Game game = Game.play("{\"cameraDistance\": 99, \"cameraXOffset\": 0.26, \"smoothingMultiplier\": NaN}",
			OPEN, "tick", "screen", "set rpg_cam.y_offset 5");
		game.shows("Distance: 15.0", "X Offset: 0.3", "Smoothing: 0.5", "Y Offset: 0.5");
		String saved = game.config();
		// The screen shows the validated values, and this check proves that they were also written
		// back to the file.
		assertTrue(saved.contains("\"cameraDistance\": 15.0") && saved.contains("\"cameraXOffset\": 0.3")
			&& saved.contains("\"cameraYOffset\": 0.5"), saved);
		// A file that cannot be parsed logs the warning, and the screen falls back to the default
		// distance of 4.0.
		Game.play("{broken", OPEN, "tick", "screen").shows("WARN rpg_cam - Could not load RPG Cam settings", "Distance: 4.0");
	}

	@Test
	void settingsKeyOpensTheScreenOnTheNextTick() throws Exception {
		// The first "screen" runs before any tick, so it must print "no screen" right before the
		// line printed after the tick.
		Game.play(null, OPEN, "screen", "tick", "screen").shows("no screen\nscreen RPG Cam Settings");
	}

	@Test
	void settingsScreenShowsEnglishLabelsAndSavesEachChange() throws Exception {
		Game game = Game.play(null, OPEN, "tick", "screen", "set rpg_cam.distance 25", "set rpg_cam.realistic_head false", "close");
		// The text block has to match one contiguous stretch of output, so the widgets must print
		// in this order, with each changed value appended after them.
		game.shows("""
			screen RPG Cam Settings
			  RPG Cam: ON
			  Smoothing: 0.5
			  Turn Speed: 3.5
			  X Offset: 0.5
			  Y Offset: 0.2
			  Head Rotation: Camera
			  Realistic Head: Realistic
			  Distance: 4.0
			  Distance: 2.5
			  Realistic Head: Folded
			""");
		assertTrue(game.config().contains("\"cameraDistance\": 2.5") && game.config().contains("\"realisticHeadMovement\": false"));
	}

	@Test
	void modMenuOpensTheSettingsOverTheScreenItCameFrom() throws Exception {
		// Closing the settings returns to the screen it was opened over, and closing that one
		// leaves none; the index check proves that the settings came first.
		Game game = Game.play(null, OPEN, "tick", "mods rpg_cam", "close", "screen", "close", "screen");
		game.shows("screen RPG Cam Settings");
		assertTrue(game.out.indexOf("screen RPG Cam Settings") < game.out.indexOf("no screen"), game.out);
	}

	@Test
	void mouseOrbitsTheCameraInBackViewAndTurnsThePlayerInFirstPerson() throws Exception {
		// The game's turn scales mouse units by 0.15, so 600 units make a 90 degree orbit, while
		// the player's yaw stays at 0; -2000 units would be -300 degrees and stop at the -90 pitch
		// limit.
		Game game = Game.play(null, "camera back", "mouse 600 0", "tick 40", "state", "mouse 0 -2000", "tick 20", "state",
			"camera first", "mouse 600 0", "tick", "state");
		assertEquals(90, game.numbers("camera ", 0)[3], 0.5);
		assertEquals(0, game.numbers("player ", 0)[3], 0.01);
		assertEquals(-90, game.numbers("camera ", 1)[4], 0.5);
		assertEquals(-90, game.numbers("player ", 1)[4], 0.01);
		assertEquals(90, game.numbers("player ", 2)[3], 0.01);
	}

	@Test
	void cameraFollowsSmoothlyOverTheShoulderOffWallsAndBeforeBlocksBehind() throws Exception {
		// With the x offset at 1.0 the camera pushes toward the wall block at x -1, and the block
		// at z -3 spans z -3 to -2, so the camera stops at -2.0.
		Game game = Game.play("{\"cameraXOffset\": 1.0}", "camera back", "block -1 1 0", "block 0 1 -3", "tick 10", "state",
			"mouse 600 0", "tick", "state");
		double[] camera = game.numbers("camera ", 0);
		// 0.15 off the wall at x 0 rather than at x -0.5, and before the block behind rather than 4 back.
		assertEquals(0.15, camera[0], 0.02);
		assertEquals(-2.0, camera[2], 0.02);
		// One tick after a 90 degree orbit the camera yaw lies strictly between its start and its
		// goal, which shows the smoothing.
		double yaw = game.numbers("camera ", 1)[3];
		assertTrue(yaw > 10 && yaw < 89.5, "still turning after a tick: " + yaw);
	}

	@Test
	void movementKeysMoveRelativeToTheCameraAndTurnThePlayerAtTheTurnSpeed() throws Exception {
		// After a 90 degree orbit, forward runs along the camera's view toward -x; z stays at the
		// start's 0.5, and the body has turned only to 87.28 at the default turn speed.
		double[] player = Game.play(null, "camera back", "mouse 600 0", "tick 30", "keys forward", "tick 20", "state").numbers("player ", 0);
		assertTrue(player[0] < -2, "along the camera's view, toward -x: " + player[0]);
		assertEquals(0.5, player[2], 0.05);
		assertEquals(87.28, player[3], 0.1);
	}

	@Test
	void sprintWorksSidewaysAndSprintJumpsPushWhereTheKeysPoint() throws Exception {
		// Sprinting with only the left key held still prints "sprinting true".
		Game game = Game.play(null, "camera back", "keys left sprint", "tick 3", "state", "keys left sprint jump", "tick 2", "state");
		game.shows("sprinting true");
		double[] jumping = game.numbers("player ", 1);
		assertTrue(jumping[1] > 0.3, "jumped: " + jumping[1]);
		// The jump's push went left (+x) with the keys, not along the still-turning body.
		assertEquals(0.5, jumping[2], 0.02);
	}

	@Test
	void crosshairPicksFromTheCameraWithinReachLongerWithAnAttackRange() throws Exception {
		// With a zero y offset the pick starts at eye height 1.62; bare-handed the mob at z 5 is
		// out of reach, and the spear's attack range reaches it.
		Game.play("{\"cameraYOffset\": 0.0}", "camera back", "mob 0 0 5", "tick 2", "state", "hold spear", "tick", "state")
			.shows("target MISS 0.00 1.62 4.70 entity none", "target ENTITY 0.00 1.62 4.70 entity 0");
	}

	@Test
	void actionsTurnThePlayerToTheCrosshairAndSendTheRotation() throws Exception {
		Game game = Game.play(null, "camera back", "mouse 600 0", "tick 30", "mine on", "tick 3", "mine off", "use", "tick", "state",
			"attack", "tick", "state", "hold bow", "mouse -600 0", "tick 30", "use", "tick", "state",
			"release", "tick", "hold none", "tick 7", "block -1 1 2", "block 0 1 2", "use", "tick", "state");
		// Holding attack, and a failed use, with nothing targeted leave the player as it was.
		assertEquals(0, game.numbers("player ", 0)[3], 0.01);
		// The first number on a packets line is the count of rotation packets sent so far.
		assertEquals(0, game.numbers("packets ", 0)[0]);
		// An attack turns to the crosshair and sends it once, though the swing aims again.
		assertEquals(90.48, game.numbers("player ", 1)[3], 0.1);
		assertArrayEquals(new double[] {1, 90.48, -0.19}, game.numbers("packets ", 1), 0.1);
		// A use that goes through keeps the turn.
		assertEquals(0.48, game.numbers("player ", 2)[3], 0.1);
		assertEquals(2, game.numbers("packets ", 2)[0]);
		// Use turns to a target even when it fails; the release sent one packet before it.
		assertArrayEquals(new double[] {4, 18.43, -7.21}, game.numbers("packets ", 3), 0.1);
	}

	@Test
	void headTurnsTowardTheCameraOrPitchesWithVerticalSpeedInDirectionalMode() throws Exception {
		Game game = Game.play(null, "camera back", "mouse 300 0", "tick 20", "state", OPEN, "tick",
			"set rpg_cam.head_rotation true", "close", "tick 10", "keys jump", "tick 3", "state");
		// A 300 unit orbit is 45 degrees: the body stays at 0 and the head turns 45 toward the
		// camera.
		assertArrayEquals(new double[] {0, 45, 0}, game.numbers("rendered ", 0), 0.5);
		double[] directional = game.numbers("rendered ", 1);
		assertEquals(0, directional[1], 2);
		assertTrue(directional[2] < -5, "the head tilts up while rising: " + directional[2]);
	}

	@Test
	void sleepingViewLooksDownFromAboveTheBedBelowAnyCeiling() throws Exception {
		// Asleep, the camera looks straight down (pitch 90) from y 5.15; blocks placed at y 3
		// above the bed have their underside at 3.0, so the camera drops to 2.9.
		Game game = Game.play(null, "camera back", "sleep north", "tick 40", "state", "block 0 3 0", "block 0 3 1", "tick 20", "state");
		assertArrayEquals(new double[] {0.5, 5.15, 1.0, 180, 90}, game.numbers("camera ", 0), 0.01);
		assertEquals(2.9, game.numbers("camera ", 1)[1], 0.01);
	}

	@Test
	void offLeavesTheGameItsOwnCameraAndResetsTheState() throws Exception {
		Game game = Game.play(null, "camera back", "mouse 600 0", "tick 30", "camera first", "tick", "camera back", "tick 20", "state",
			OPEN, "tick", "set rpg_cam.enabled false", "close", "mouse 600 0", "tick", "state");
		// Back in third person, the camera starts again from the player's facing.
		assertEquals(0, game.numbers("camera ", 0)[3], 0.5);
		// Disabled, the mouse turns the player, and the camera sits straight behind.
		assertArrayEquals(new double[] {4.5, 1.62, 0.5, 90, 0}, game.numbers("camera ", 1), 0.01);
		// With the mod disabled, the same 600 units turn the player by 90 degrees instead.
		assertEquals(90, game.numbers("player ", 1)[3], 0.01);
	}
}
