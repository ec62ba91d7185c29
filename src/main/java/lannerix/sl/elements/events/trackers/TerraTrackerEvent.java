/*
 * Applies Terra for 500 ticks from earthy surroundings, checked each server tick. Standing on
 * gravel or sand applies it at once. Time spent in desert, badlands or eroded badlands biomes, or
 * at or below Y -20, is counted in the "TerraCounter" persistent value. When that count reaches
 * REQUIRED_TICKS, Terra is applied and the count restarts.
 */
package lannerix.sl.elements.events.trackers;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

import lannerix.sl.elements.combat.ElementalDealer;
import lannerix.sl.elements.config.ElementsConfig;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

public class TerraTrackerEvent {
    /**
     * 6000 ticks at 20 ticks per second.
     */
    private static final int REQUIRED_TICKS = 6000; // 5 minutes
    /**
     * Block Y level, inclusive: Y -20 and below count as a deep cave.
     */
    private static final int REQUIRED_DEPTH = -20;

    @SubscribeEvent
    public static void onLivingTick(EntityTickEvent.Post event) {
        inLivingTick(event);
    }

    public static void inLivingTick(EntityTickEvent.Post event) {
        if (!ElementsConfig.isAllowElementsInEnvironment()) return;

        if (!(event.getEntity() instanceof LivingEntity livingEntity)) return;

        Level level = livingEntity.level();
        BlockPos pos = livingEntity.blockPosition();
        if (level.isClientSide) return;

        Holder<MobEffect> effect = ElementsRegistryEffects.TERRA;
        int duration = 500;

        // Unlike the frost tracker, the count rises before the instant check. Because the sand or
        // gravel return skips the reset, ticks on sand in a plains biome still add up until the
        // entity steps onto another block.
        livingEntity.getPersistentData().putInt("TerraCounter", livingEntity.getPersistentData().getInt("TerraCounter") + 1);

        // Standing on sand or gravel (the block below the entity's feet) applies Terra immediately.
        if (level.getBlockState(pos.below()).is(Blocks.GRAVEL) || level.getBlockState(pos.below()).is(Blocks.SAND)) {
            ElementalDealer.applyElement(livingEntity, effect, duration);
            return;
        }

        Biome biome = level.getBiome(pos).value();
        ResourceKey<Biome> biomeKey = level.registryAccess().registryOrThrow(Registries.BIOME).getResourceKey(biome).orElse(null);

        boolean inDesertBiome = biomeKey == Biomes.DESERT ||
                biomeKey == Biomes.BADLANDS ||
                biomeKey == Biomes.ERODED_BADLANDS;

        boolean inDeepCave = pos.getY() <= REQUIRED_DEPTH;

        // Apply once the counter is reached in a qualifying environment, otherwise reset it
        if (inDesertBiome || inDeepCave) {
            // For example, at Y -30 the count climbs from 1 to 6000, and on that tick Terra is
            // applied and the count goes back to 0. This repeats every 6000 ticks while the entity
            // stays deep.
            if (livingEntity.getPersistentData().getInt("TerraCounter") >= REQUIRED_TICKS) {
                ElementalDealer.applyElement(livingEntity, effect, duration);
                livingEntity.getPersistentData().putInt("TerraCounter", 0);
            }
        } else {
            livingEntity.getPersistentData().putInt("TerraCounter", 0);
        }
    }
}
