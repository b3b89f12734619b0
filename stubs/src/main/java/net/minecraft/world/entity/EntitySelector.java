// Stand-in for Minecraft's EntitySelector: in the stand-in world, the living entities can be picked.
package net.minecraft.world.entity;

import java.util.function.Predicate;

public final class EntitySelector {
	public static final Predicate<Entity> CAN_BE_PICKED = entity -> entity instanceof LivingEntity;
}
