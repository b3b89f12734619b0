// Stand-in for Minecraft's ProjectileUtil: the nearest entity whose box a ray passes through.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
	/** Only entities nearer than the square root of maxDistanceSqr count. */
	public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB area,
			Predicate<Entity> filter, double maxDistanceSqr) {
		EntityHitResult nearest = null;
		for (Entity entity : shooter.level().entities) {
			AABB box = entity.getBoundingBox();
			if (entity == shooter || !filter.test(entity) || !box.intersects(area)) continue;
			double t = box.clip(from, to);
			if (t < 0.0) continue;
			Vec3 at = from.add(to.subtract(from).scale(t));
			double distanceSqr = from.distanceToSqr(at);
			if (distanceSqr < maxDistanceSqr) {
				maxDistanceSqr = distanceSqr;
				nearest = new EntityHitResult(entity, at);
			}
		}
		return nearest;
	}
}
