/*
 * These tests call RpgCamConfig and CameraMath directly, apart from the last one, which plays the
 * game to reach pick branches the job tests miss. The asserts pin exact edge values: clamps,
 * rounding, wraparound, limits and thresholds.
 */
package dev.veltano.rpgcam;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, in the branches the job tests do not take. */
class RulesTest {
	@Test
	void validateClampsRoundsAndResetsNonFiniteValues() {
		RpgCamConfig config = new RpgCamConfig();
		config.cameraDistance = 4.26;
		config.cameraXOffset = -3.0;
		config.cameraYOffset = Double.NaN;
		config.smoothingMultiplier = 0.01;
		config.playerTurnSpeed = Double.POSITIVE_INFINITY;
		// Expected: 4.26 rounds to 4.3, -3.0 is clamped to -1.0, NaN falls back to 0.2, 0.01 is
		// raised to 0.1, and infinity falls back to 3.5.
		config.validate();
		assertArrayEquals(new double[] {4.3, -1.0, 0.2, 0.1, 3.5}, new double[] {config.cameraDistance, config.cameraXOffset,
			config.cameraYOffset, config.smoothingMultiplier, config.playerTurnSpeed});
	}

	@Test
	void headYawTargetMirrorsBehindWhenFoldedAndKeepsToTheSideWhenRealistic() {
		// Folded mirrors an angle behind the shoulder to the front (120 becomes 60), while
		// realistic stops at 75; 350 wraps round to -10.
		assertEquals(60.0F, CameraMath.headYawTarget(120.0F, false));
		assertEquals(-60.0F, CameraMath.headYawTarget(-120.0F, false));
		assertEquals(75.0F, CameraMath.headYawTarget(120.0F, true));
		assertEquals(-10.0F, CameraMath.headYawTarget(350.0F, true));
	}

	@Test
	void headSpringStopsPressingAtEitherLimit() {
		// Even a velocity of 500 ends at the limit exactly, with the velocity zeroed rather than
		// pushing past it.
		assertEquals(new CameraMath.HeadMotion(75.0F, 0.0F), CameraMath.springHeadYaw(74.0F, 500.0F, 75.0F, 0.5, 0.05));
		assertEquals(new CameraMath.HeadMotion(-75.0F, 0.0F), CameraMath.springHeadYaw(-74.0F, -500.0F, -75.0F, 0.5, 0.05));
	}

	@Test
	void distanceGlidesOutSlowerThanItPullsInNeverPastTheSafeDistance() {
		// Even with a target of 4, the result never exceeds the safe distance of 2.0.
		assertEquals(2.0F, CameraMath.glideDistance(5.0F, 4.0F, 2.0F, 0.0));
		float out = CameraMath.glideDistance(2.0F, 4.0F, 15.0F, 0.1) - 2.0F;
		float in = 4.0F - CameraMath.glideDistance(4.0F, 2.0F, 15.0F, 0.1);
		assertTrue(out < in, out + " out, " + in + " in");
		// The sleep target is 0.1 short of the distance, capped at 5.0, and never below 0.
		assertEquals(3.9F, CameraMath.sleepDistanceTarget(4.0F), 1.0E-6F);
		assertEquals(5.0F, CameraMath.sleepDistanceTarget(7.0F));
		assertEquals(0.0F, CameraMath.sleepDistanceTarget(0.05F));
	}

	@Test
	void directionalHeadPitchFollowsFallingAndHoldsLevelOnTheGround() {
		// Falling at -0.5 tips the head 45 degrees down and rising at 1.0 tips it 45 up; on the
		// ground, or with NaN, it stays level.
		assertEquals(45.0F, CameraMath.directionalHeadPitch(-0.5, false));
		assertEquals(-45.0F, CameraMath.directionalHeadPitch(1.0, false));
		assertEquals(0.0F, CameraMath.directionalHeadPitch(-0.5, true));
		assertEquals(0.0F, CameraMath.directionalHeadPitch(Double.NaN, false));
	}

	@Test
	void movementLookAndReachAngles() {
		assertEquals(-90.0F, CameraMath.movementYaw(0.0F, 1.0F, 0.0F), 1.0E-4F);
		// The camera faces -x and the body +z: forward for the camera is to the body's right.
		assertArrayEquals(new float[] {-1.0F, 0.0F}, CameraMath.movementInBodySpace(90.0F, 0.0F, 0.0F, 1.0F), 1.0E-6F);
		// The direction (-1, 1, 0) points along -x and rises at 45 degrees, which gives yaw 90 and
		// pitch -45.
		assertArrayEquals(new float[] {90.0F, -45.0F}, CameraMath.lookAt(-1.0, 1.0, 0.0), 1.0E-4F);
		// Reach 3 is inclusive at exactly 9.0, and 9.01 falls outside.
		assertTrue(CameraMath.withinReach(9.0, 0.0, 3.0));
		assertFalse(CameraMath.withinReach(9.01, 0.0, 3.0));
		assertFalse(CameraMath.hasMovement(0.0009F, 0.0F));
	}

	@Test
	void pickMissesOutOfReachAnEntityBehindTheBlockAndWithoutLineOfSightFromTheEyes() throws Exception {
		// The wall of blocks at z 6 cuts the miss short at 6.00; a block at z 3 in front of the
		// mob wins the pick; a block in front of the eyes turns the pick into a miss.
		Game.play("{\"cameraXOffset\": 1.0, \"cameraYOffset\": 0.0}", "camera back", "block -1 1 6", "tick 2", "state",
			"mob -0.5 0 4.5", "block -1 1 3", "tick", "state", "block 0 1 1", "tick", "state").shows(
			"target MISS -0.50 1.62 6.00 entity none",
			"target BLOCK -0.50 1.62 3.00 entity none",
			"target MISS -0.50 1.62 3.00 entity none");
	}
}
