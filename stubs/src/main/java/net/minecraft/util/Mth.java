// Stand-in for Minecraft's Mth: the angle and interpolation helpers.
package net.minecraft.util;

public final class Mth {
	/** Into [-180, 180). */
	public static float wrapDegrees(float degrees) {
		degrees %= 360.0F;
		if (degrees >= 180.0F) degrees -= 360.0F;
		if (degrees < -180.0F) degrees += 360.0F;
		return degrees;
	}

	public static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	public static double lerp(double delta, double from, double to) {
		return from + delta * (to - from);
	}

	/** Turns the short way round. */
	public static float rotLerp(float delta, float from, float to) {
		return from + delta * wrapDegrees(to - from);
	}
}
