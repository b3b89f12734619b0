// Stand-in for Minecraft's SwingAnimation item component: how many ticks a swing lasts.
package net.minecraft.world.item.component;

public record SwingAnimation(int duration) {}
