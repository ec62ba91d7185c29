/*
 * Applies Ignis for 60 ticks to a living entity that is burning, in lava, standing on a magma
 * block, or near a blaze or magma cube, checked on every server tick. It runs only while
 * ElementsConfig allows elements in the environment.
 */
package lannerix.sl.elements.events.trackers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import lannerix.sl.elements.combat.ElementalDealer;
import lannerix.sl.elements.config.ElementsConfig;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

public class IgnisTrackerEvent {
    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        inLivingTick(event);
    }

    private static void inLivingTick(EntityTickEvent.Post event) {
        if (!ElementsConfig.isAllowElementsInEnvironment()) return;

        if (event.getEntity() instanceof LivingEntity livingEntity) {
            Level level = livingEntity.level();
            BlockPos pos = livingEntity.blockPosition();
            if (level.isClientSide) return;

            Holder<MobEffect> effect = ElementsRegistryEffects.IGNIS;
            // 60 ticks is three seconds, much shorter than the 500 used by the other trackers.
            int duration = 60;

            boolean isOnFire = livingEntity.isOnFire();
            boolean isInLava = livingEntity.isInLava();
            // Checks the block under the entity's feet, not the block at its position.
            boolean isOnMagma = level.getBlockState(pos.below()).is(Blocks.MAGMA_BLOCK);
            // new AABB(pos) is the entity's block cell, and inflate(3.0) grows it by 3 on every
            // side into a 7 by 7 by 7 box. getEntities leaves out the entity itself, so a blaze
            // does not trigger this for itself but does for another blaze nearby.
            boolean nearBlazeOrMagmaCube = !level.getEntities(livingEntity, new AABB(pos).inflate(3.0), e -> e instanceof Blaze || e instanceof MagmaCube).isEmpty();

            if (isOnFire || isInLava || isOnMagma || nearBlazeOrMagmaCube) {
                ElementalDealer.applyElement(livingEntity, effect, duration);
            }
        }
    }
}
