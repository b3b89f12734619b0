// Stand-in for Fabric Loader's API: the mods are the fabric.mod.json files on the class path, and the game directory is the working directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	/** Each mod's fabric.mod.json by its id. */
	public final Map<String, JsonObject> mods = new LinkedHashMap<>();

	private FabricLoader() {
		try {
			for (URL url : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
					mods.put(mod.get("id").getAsString(), mod);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static FabricLoader getInstance() { return INSTANCE; }

	public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> all = new ArrayList<>();
		for (String mod : mods.keySet()) all.addAll(getModEntrypoints(mod, key, type));
		return all;
	}

	/** The entrypoints one mod lists under key, each a new instance of the named class. */
	public <T> List<T> getModEntrypoints(String mod, String key, Class<T> type) {
		List<T> found = new ArrayList<>();
		JsonObject entrypoints = mods.get(mod).getAsJsonObject("entrypoints");
		if (entrypoints == null || !entrypoints.has(key)) return found;
		for (JsonElement name : entrypoints.getAsJsonArray(key)) {
			try {
				found.add(type.cast(Class.forName(name.getAsString(), true, getClass().getClassLoader()).getDeclaredConstructor().newInstance()));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create entrypoint " + name, e);
			}
		}
		return found;
	}
}
