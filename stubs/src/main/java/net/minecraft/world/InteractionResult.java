// Stand-in for Minecraft's InteractionResult: an item use went through, or nothing happened.
package net.minecraft.world;

public interface InteractionResult {
	InteractionResult SUCCESS = new Success();
	InteractionResult PASS = new Pass();

	record Success() implements InteractionResult {}

	record Pass() implements InteractionResult {}
}
