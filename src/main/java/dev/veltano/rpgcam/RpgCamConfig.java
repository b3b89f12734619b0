/*
 * Settings stored as pretty-printed JSON in rpg-cam.json in the Fabric config directory. load
 * reads and validates the file, falling back to defaults when it is missing, empty or unreadable,
 * and logs a warning on errors. save validates before writing and logs failures instead of
 * throwing. Other classes read the public fields directly.
 */
package dev.veltano.rpgcam;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.LoggerFactory;

public final class RpgCamConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("rpg-cam.json");

	public boolean enabled = true;
	public boolean directionalHeadPitch = false;
	public boolean realisticHeadMovement = true;
	public double cameraDistance = 4.0;
	public double smoothingMultiplier = 0.5;
	public double playerTurnSpeed = 3.5;
	public double cameraYOffset = 0.2;
	public double cameraXOffset = 0.5;

	public static RpgCamConfig load() {
		try {
			if (Files.exists(FILE)) {
				RpgCamConfig config = GSON.fromJson(Files.readString(FILE), RpgCamConfig.class);
				// Gson yields null for empty content, which also falls through to defaults.
				if (config != null) {
					config.validate();
					return config;
				}
			}
		} catch (Exception e) {
			LoggerFactory.getLogger("rpg_cam").warn("Could not load RPG Cam settings", e);
		}
		return new RpgCamConfig();
	}

	public void validate() {
		// Each value is clamped to its range, reset to its default if not finite, and some are
		// rounded to one decimal, e.g. a distance of 4.26 becomes 4.3.
		cameraDistance = Math.round(clamp(cameraDistance, 2.0, 15.0, 4.0) * 10.0) / 10.0;
		smoothingMultiplier = clamp(smoothingMultiplier, 0.1, 1.0, 0.5);
		playerTurnSpeed = clamp(playerTurnSpeed, 0.0, 10.0, 3.5);
		cameraYOffset = Math.round(clamp(cameraYOffset, 0.0, 2.0, 0.2) * 10.0) / 10.0;
		cameraXOffset = Math.round(clamp(cameraXOffset, -1.0, 1.0, 0.5) * 10.0) / 10.0;
	}

	/**
	 * Non-finite input, meaning NaN or infinity, takes the fallback instead of being clamped.
	 */
	private static double clamp(double v, double min, double max, double fallback) {
		return Double.isFinite(v) ? Math.max(min, Math.min(max, v)) : fallback;
	}

	public void save() {
		validate();
		try {
			Files.createDirectories(FILE.getParent());
			Files.writeString(FILE, GSON.toJson(this));
		} catch (Exception e) {
			LoggerFactory.getLogger("rpg_cam").error("Could not save RPG Cam settings", e);
		}
	}
}
