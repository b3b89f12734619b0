// Stand-in for Minecraft's client main: creates the game, calls the mods' client entrypoints, then plays one command a line from standard input.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.AttackRange;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class Main {
	/**
	 * Unlike the game's main, which parses its launch options and opens a window, this one ignores
	 * its arguments and reads commands from standard input until it ends.
	 */
	public static void main(String[] args) throws IOException {
		Minecraft mc = new Minecraft();
		// Client entrypoints are called here, once, before the first command is read.
		for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
			mod.onInitializeClient();
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			try {
				command(mc, line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println("cannot " + line + ": " + e);
			}
		}
	}

	private static void command(Minecraft mc, String[] word) {
		LocalPlayer player = mc.player;
		List<String> keys = List.of(word);
		switch (word[0]) {
			case "" -> { }
			case "camera" -> mc.options.cameraType = CameraType.values()[List.of("first", "back", "front").indexOf(word[1])];
			case "mouse" -> player.turn(Double.parseDouble(word[1]), Double.parseDouble(word[2]));
			case "keys" -> player.input.keyPresses = new Input(keys.contains("forward"), keys.contains("back"),
				keys.contains("left"), keys.contains("right"), keys.contains("jump"), keys.contains("sprint"));
			case "tick" -> mc.run(word.length > 1 ? Integer.parseInt(word[1]) : 1);
			case "attack" -> mc.attackPressed = true;
			case "mine" -> mc.attackHeld = word[1].equals("on");
			case "use" -> mc.usePressed = true;
			case "release" -> mc.releasePressed = true;
			case "hold" -> player.held = switch (word[1]) {
				case "bow" -> new ItemStack("bow", true, Map.of());
				case "spear" -> new ItemStack("spear", false, Map.of(DataComponents.ATTACK_RANGE, new AttackRange(2.0F, 4.5F, 0.125F)));
				default -> ItemStack.EMPTY;
			};
			case "block" -> mc.level.blocks.add(BlockPos.containing(vector(word)));
			case "mob" -> mc.level.entities.add(new LivingEntity(mc.level, vector(word)));
			case "sleep" -> player.setBed(Direction.valueOf(word[1].toUpperCase(Locale.ROOT)));
			case "wake" -> player.setBed(null);
			case "controls" -> mc.options.keyMappings.forEach(key -> System.out.println(key.category.label().getString() + ": "
				+ Component.translatable(key.name).getString() + " = " + (key.key == InputConstants.UNKNOWN.getValue() ? "not bound" : key.key)));
			case "key" -> mc.keysPressed.add(mc.options.keyMappings.stream().filter(key -> key.name.equals(word[1])).findFirst().orElseThrow());
			case "mods" -> {
				// Mod Menu's configure button for the mod: the screen its factory makes, over the current one.
				Screen parent = mc.gui.screen();
				for (ModMenuApi api : FabricLoader.getInstance().getModEntrypoints(word[1], "modmenu", ModMenuApi.class)) {
					mc.gui.setScreen(api.getModConfigScreenFactory().create(parent));
				}
			}
			case "screen" -> {
				Screen screen = mc.gui.screen();
				System.out.println(screen == null ? "no screen" : "screen " + screen.title.getString());
				if (screen instanceof OptionsSubScreen options) options.list.options.forEach(option -> System.out.println("  " + option.getMessage()));
			}
			case "set" -> {
				// As the widget does: a slider stays within its range, a toggle takes true or false.
				@SuppressWarnings("unchecked")
				OptionInstance<Object> option = (OptionInstance<Object>) ((OptionsSubScreen) mc.gui.screen()).list.options.stream()
					.filter(o -> o.key.equals(word[1])).findFirst().orElseThrow();
				option.set(option.values == null ? (Object) Boolean.parseBoolean(word[2])
					: (Object) Math.max(option.values.minInclusive(), Math.min(option.values.maxInclusive(), Integer.parseInt(word[2]))));
				System.out.println("  " + option.getMessage());
			}
			case "close" -> mc.gui.screen().onClose();
			case "state" -> state(mc);
			default -> System.out.println("unknown command " + word[0]);
		}
	}

	private static Vec3 vector(String[] word) {
		return new Vec3(Double.parseDouble(word[1]), Double.parseDouble(word[2]), Double.parseDouble(word[3]));
	}

	private static void state(Minecraft mc) {
		Camera camera = mc.gameRenderer.mainCamera();
		LocalPlayer player = mc.player;
		HitResult hit = mc.hitResult;
		List<ServerboundMovePlayerPacket.Rot> sent = player.connection.sent;
		ServerboundMovePlayerPacket.Rot last = sent.isEmpty() ? new ServerboundMovePlayerPacket.Rot(0, 0, false, false) : sent.get(sent.size() - 1);
		print("camera %s yaw %.2f pitch %.2f", xyz(camera.position()), camera.getYRot(), camera.getXRot());
		print("player %s yaw %.2f pitch %.2f body %.2f head %.2f sprinting %b", xyz(player.position()), player.getYRot(),
			player.getXRot(), player.yBodyRot, player.yHeadRot, player.isSprinting());
		print("rendered body %.2f head %.2f pitch %.2f", mc.playerRenderState.bodyRot, mc.playerRenderState.yRot, mc.playerRenderState.xRot);
		print("target %s entity %s", hit == null ? "none" : hit.getType() + " " + xyz(hit.getLocation()),
			mc.crosshairPickEntity == null ? "none" : mc.level.entities.indexOf(mc.crosshairPickEntity));
		print("packets %d yaw %.2f pitch %.2f", sent.size(), last.yRot(), last.xRot());
	}

	private static String xyz(Vec3 v) {
		return String.format(Locale.ROOT, "%.2f %.2f %.2f", v.x, v.y, v.z);
	}

	private static void print(String format, Object... args) {
		System.out.println(String.format(Locale.ROOT, format, args));
	}
}
