// Stand-in for Minecraft's text component: a literal text, or a key looked up in the English language files of the loaded mods.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;

public final class Component {
	private static Map<String, String> english;
	private final String text;
	private final boolean translatable;

	private Component(String text, boolean translatable) {
		this.text = text;
		this.translatable = translatable;
	}

	public static Component literal(String text) { return new Component(text, false); }
	public static Component translatable(String key) { return new Component(key, true); }
	public Component copy() { return new Component(text, translatable); }

	/** Colour is not shown by this text-only stand-in. */
	public Component withStyle(ChatFormatting style) { return this; }

	/** An unknown key shows as itself, as in the game. */
	public String getString() {
		return translatable ? english().getOrDefault(text, text) : text;
	}

	private static synchronized Map<String, String> english() {
		if (english == null) {
			english = new HashMap<>();
			for (String mod : FabricLoader.getInstance().mods.keySet()) {
				InputStream in = Component.class.getClassLoader().getResourceAsStream("assets/" + mod + "/lang/en_us.json");
				if (in == null) continue;
				try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
					JsonParser.parseReader(reader).getAsJsonObject().entrySet()
						.forEach(entry -> english.put(entry.getKey(), entry.getValue().getAsString()));
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		}
		return english;
	}
}
