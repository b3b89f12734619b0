/*
 * Stateless helpers for the camera: input detection, angle smoothing and wrapping, head turning,
 * look angles, camera distance and reach tests. Angles are in degrees and are wrapped into [-180,
 * 180) where they are normalised. The time-based helpers take elapsed seconds, so their result
 * does not depend on frame rate.
 */
package dev.veltano.rpgcam;

public final class CameraMath {
	private CameraMath() {}

	/**
	 * Compares the squared input length with 1e-6, so any vector longer than 0.001 counts as
	 * movement.
	 */
	public static boolean hasMovement(float left, float forward) {
		return left * left + forward * forward > 0.000001F;
	}

	/**
	 * Wraps the relative yaw into [-180, 180) and clamps it to ±75. Without realistic movement,
	 * angles behind the body mirror to the front, e.g. 120 becomes 60 and -150 becomes -30. With
	 * realistic movement, 120 simply clamps to 75.
	 */
	public static float headYawTarget(float cameraRelativeYaw, boolean realisticHeadMovement) {
		float angle = cameraRelativeYaw % 360.0F;
		if (angle >= 180.0F) angle -= 360.0F;
		if (angle < -180.0F) angle += 360.0F;
		if (!realisticHeadMovement) {
			if (angle > 90.0F) angle = 180.0F - angle;
			if (angle < -90.0F) angle = -180.0F - angle;
		}
		return Math.max(-75.0F, Math.min(75.0F, angle));
	}

	public record HeadMotion(float yaw, float velocity) {}

	// Critically damped spring towards the target, clamped to the head's turning limit
	public static HeadMotion springHeadYaw(float current, float velocity, float target, double multiplier, double seconds) {
		current = Math.max(-75.0F, Math.min(75.0F, current));
		target = Math.max(-75.0F, Math.min(75.0F, target));
		double elapsed = Math.max(0.0, seconds);
		// Stiffness rises with the multiplier: 0.1 gives 4.8 and 1.0 gives 12, so higher smoothing
		// settings settle faster.
		double omega = 4.0 + 8.0 * multiplier;
		double displacement = current - target;
		double spring = velocity + omega * displacement;
		double decay = Math.exp(-omega * elapsed);
		// Closed-form critically damped motion x(t) = target + (d + (v + ωd)t)e^(-ωt); the next
		// line is its time derivative.
		double next = target + (displacement + spring * elapsed) * decay;
		double nextVelocity = (velocity - omega * spring * elapsed) * decay;
		// At a limit, velocity pointing further outward is zeroed so the head does not keep
		// pushing against the clamp.
		if (next >= 75.0) {
			next = 75.0;
			if (nextVelocity > 0.0) nextVelocity = 0.0;
		}
		if (next <= -75.0) {
			next = -75.0;
			if (nextVelocity < 0.0) nextVelocity = 0.0;
		}
		return new HeadMotion((float) next, (float) nextVelocity);
	}

	/**
	 * Takes the shortest signed difference, e.g. current 170 and wanted -170 gives +20, closes the
	 * frameResponse fraction of it, then re-wraps the result.
	 */
	public static float smoothAngle(float current, float wanted, double multiplier, double seconds) {
		float difference = (wanted - current) % 360.0F;
		if (difference >= 180.0F) difference -= 360.0F;
		if (difference < -180.0F) difference += 360.0F;
		float result = current + difference * (float) frameResponse(multiplier, seconds);
		result %= 360.0F;
		if (result >= 180.0F) result -= 360.0F;
		if (result < -180.0F) result += 360.0F;
		return result;
	}

	/**
	 * Moves a fixed fraction of the shortest difference per call; the result is not wrapped and
	 * does not depend on elapsed time.
	 */
	public static float turnTowards(float current, float wanted, double speed) {
		float difference = (wanted - current) % 360.0F;
		if (difference >= 180.0F) difference -= 360.0F;
		if (difference < -180.0F) difference += 360.0F;
		return current + difference * (float) turnResponse(speed);
	}

	/**
	 * Returns {yaw, pitch} for a direction vector: (0,0,1) gives yaw 0, (-1,0,0) gives yaw 90, and
	 * any upward y gives a negative pitch.
	 */
	public static float[] lookAt(double x, double y, double z) {
		return new float[] {
			(float) Math.toDegrees(Math.atan2(-x, z)),
			(float) -Math.toDegrees(Math.atan2(y, Math.hypot(x, z)))
		};
	}

	/**
	 * Returns 0 on the ground, for non-finite velocity or below 0.01. Otherwise it returns -vy ×
	 * 90 clamped to ±45, e.g. falling at -0.3 gives 27.
	 */
	public static float directionalHeadPitch(double verticalVelocity, boolean grounded) {
		if (grounded || !Double.isFinite(verticalVelocity) || Math.abs(verticalVelocity) < 0.01) return 0.0F;
		return (float) Math.max(-45.0, Math.min(45.0, -verticalVelocity * 90.0));
	}

	/**
	 * Distances under 5 are pulled in by 0.1, then the result is clamped to [0, 5], e.g. 3 gives
	 * 2.9 and 8 gives 5.
	 */
	public static float sleepDistanceTarget(float reachableDistance) {
		return Math.max(0.0F, Math.min(5.0F, reachableDistance < 5.0F ? reachableDistance - 0.1F : reachableDistance));
	}

	/**
	 * Eases toward the desired distance capped by the safe one. It grows at rate 6 and shrinks
	 * faster at rate 8. The result never exceeds safeDistance or drops below 0.
	 */
	public static float glideDistance(float current, float desired, float safeDistance, double seconds) {
		float target = Math.min(desired, safeDistance);
		double rate = target > current ? 6.0 : 8.0;
		double response = 1.0 - Math.exp(-rate * Math.max(0.0, seconds));
		return Math.max(0.0F, Math.min(safeDistance, current + (float) ((target - current) * response)));
	}

	/**
	 * Compares squared values, so no square root is needed; min and max must not be negative for
	 * this to mean distance.
	 */
	public static boolean withinReach(double distanceSquared, double min, double max) {
		return distanceSquared >= min * min && distanceSquared <= max * max;
	}

	/**
	 * The multiplier is the fraction closed per 60 Hz frame, e.g. 0.5 gives 0.5 over 1/60 s and
	 * 0.75 over 1/30 s. A multiplier of 1 snaps whenever time has passed.
	 */
	public static double frameResponse(double multiplier, double seconds) {
		return 1.0 - Math.pow(1.0 - multiplier, seconds * 60.0);
	}

	/**
	 * Per-call fraction: speed 3.5 gives about 0.16, and speed 0 gives 0, which means no turning.
	 */
	public static double turnResponse(double speed) {
		return 1.0 - Math.exp(-speed * 0.05);
	}

	/**
	 * Subtracts the input angle from the camera yaw: pure forward keeps the camera yaw, pure left
	 * (1, 0) gives cameraYaw - 90.
	 */
	public static float movementYaw(float cameraYaw, float left, float forward) {
		return cameraYaw - (float) Math.toDegrees(Math.atan2(left, forward));
	}

	/**
	 * Rotates the input by the camera-minus-body yaw; it is unchanged when both yaws match.
	 */
	public static float[] movementInBodySpace(float cameraYaw, float bodyYaw, float left, float forward) {
		double angle = Math.toRadians(cameraYaw - bodyYaw);
		return new float[] {
			(float) (left * Math.cos(angle) - forward * Math.sin(angle)),
			(float) (left * Math.sin(angle) + forward * Math.cos(angle))
		};
	}
}
