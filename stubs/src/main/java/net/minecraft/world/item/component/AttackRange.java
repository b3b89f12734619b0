// Stand-in for Minecraft's AttackRange item component: how far from the eyes an item reaches.
package net.minecraft.world.item.component;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public record AttackRange(float minRange, float maxRange, float hitboxMargin) {
	public float effectiveMaxRange(LivingEntity entity) {
		return maxRange;
	}

	public boolean isInRange(LivingEntity entity, Vec3 point) {
		double distance = entity.getEyePosition().distanceTo(point);
		return distance >= minRange && distance <= maxRange + hitboxMargin;
	}
}
