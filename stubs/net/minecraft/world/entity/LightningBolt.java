// Stand-in for Minecraft's LightningBolt: on its first tick it strikes the living entities near it, then it is gone.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityStruckByLightningEvent;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<LightningBolt> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        if (tickCount == 0 && !level().isClientSide) {
            for (Entity entity : level().getEntities(this, getBoundingBox().inflate(3), e -> e instanceof LivingEntity && e.isAlive())) {
                if (NeoForge.EVENT_BUS.post(new EntityStruckByLightningEvent(entity, this)).isCanceled()) continue;
                entity.igniteForSeconds(8);
                entity.hurt(damageSources().lightningBolt(), 5);
            }
        }
        super.tick();
        if (tickCount >= 2) discard();
    }
}
