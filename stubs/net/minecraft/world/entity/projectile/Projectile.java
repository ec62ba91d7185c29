// Stand-in for Minecraft's Projectile: posts ProjectileImpactEvent when it hits, then does its hit.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    /** The projectile reaches what it hit; unless the event is cancelled it does its hit. */
    public void hit(HitResult result) {
        if (NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, result)).isCanceled()) return;
        onHit(result);
    }

    protected abstract void onHit(HitResult result);
}
