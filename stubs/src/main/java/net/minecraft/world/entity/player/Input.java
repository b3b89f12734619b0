// Stand-in for Minecraft's Input: the movement keys held.
package net.minecraft.world.entity.player;

public record Input(boolean forward, boolean backward, boolean left, boolean right, boolean jump, boolean sprint) {}
