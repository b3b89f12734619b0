// Stand-in for Minecraft's client: a real-time game of 20 ticks a second with three frames between ticks, played from the commands of net.minecraft.client.main.Main.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
	private static Minecraft instance;
	public final Options options = new Options();
	public final Gui gui = new Gui();
	public final GameRenderer gameRenderer = new GameRenderer();
	public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
	public final Level level = new Level();
	public final LocalPlayer player = new LocalPlayer(level);
	public HitResult hitResult;
	public Entity crosshairPickEntity;
	public final LivingEntityRenderState playerRenderState = new LivingEntityRenderState();
	private final LivingEntityRenderer playerRenderer = new LivingEntityRenderer();
	/** Pressed since the last tick. */
	public boolean attackPressed, usePressed, releasePressed;
	public final List<KeyMapping> keysPressed = new ArrayList<>();
	public boolean attackHeld;

	public Minecraft() {
		instance = this;
	}

	public static Minecraft getInstance() { return instance; }
	/**
	 * Here this is always the player, whereas the real client returns its current camera entity,
	 * which can change while spectating.
	 */
	public Entity getCameraEntity() { return player; }

	/** Runs ticks in real time, each followed by three frames. */
	public void run(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tick();
			for (int frame = 0; frame < 3; frame++) {
				frame(frame / 3.0F);
				LockSupport.parkNanos(16_666_667L);
			}
		}
	}

	private void tick() {
		// Keys reach the game only while no screen is open.
		if (gui.screen() == null) {
			if (attackPressed) startAttack();
			else continueAttack(attackHeld);
			if (usePressed) startUseItem();
			if (releasePressed) {
				gameMode.releaseUsingItem(player);
				System.out.println("release " + player.getActiveItem().name);
			}
			keysPressed.forEach(KeyMapping::click);
		}
		attackPressed = usePressed = releasePressed = false;
		keysPressed.clear();
		player.tick();
		ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
	}

	/**
	 * This only prints the target and swings, whereas the real client also attacks a targeted
	 * entity or starts breaking a targeted block.
	 */
	private boolean startAttack() {
		System.out.println("attack " + (hitResult == null ? HitResult.Type.MISS : hitResult.getType()));
		return player.swing(InteractionHand.MAIN_HAND, new SwingAnimation(6), true);
	}

	private void continueAttack(boolean leftClick) {
		if (leftClick && hitResult instanceof BlockHitResult block && block.getType() == HitResult.Type.BLOCK) {
			gameMode.continueDestroyBlock(block.getBlockPos(), player);
		} else {
			gameMode.stopDestroyBlock();
		}
	}

	private void startUseItem() {
		String result = gameMode.useItem(player, InteractionHand.MAIN_HAND).getClass().getSimpleName();
		System.out.println("use " + player.getActiveItem().name + ": " + result);
	}

	private void frame(float partialTick) {
		CameraType type = options.getCameraType();
		gameRenderer.mainCamera().setup(level, getCameraEntity(), type != CameraType.FIRST_PERSON,
			type == CameraType.THIRD_PERSON_FRONT, partialTick);
		hitResult = player.raycastHitResult(partialTick, getCameraEntity());
		crosshairPickEntity = hitResult instanceof EntityHitResult hit ? hit.getEntity() : null;
		playerRenderer.extractRenderState(player, playerRenderState, partialTick);
	}
}
