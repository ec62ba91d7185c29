// Stand-in for NeoForge's ProjectileImpactEvent: a projectile has hit a block or an entity.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.ICancellableEvent;

public class ProjectileImpactEvent extends EntityEvent implements ICancellableEvent {
    private final HitResult result;
    private final Projectile projectile;

    public ProjectileImpactEvent(Projectile projectile, HitResult result) {
        super(projectile);
        this.projectile = projectile;
        this.result = result;
    }

    public Projectile getProjectile() { return projectile; }

    public HitResult getRayTraceResult() { return result; }
}
