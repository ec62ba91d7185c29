/*
 * Applies Frost to living entities from cold surroundings, checked each server tick. Powder snow,
 * or a thunderstorm under open sky in a snowy plains, snowy slopes or ice spikes biome, applies it
 * at once. Otherwise a per-entity "FrostEnvironmentTime" counter in persistent data counts ticks
 * spent in one of those biomes or at high altitude. When the counter reaches REQUIRED_TICKS, Frost
 * is applied and the counter restarts.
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

public class FrostTrackerEvent {
    /**
     * 6000 ticks divided by 20 ticks per second gives the five minutes.
     */
    private static final int REQUIRED_TICKS = 6000; // 5 minutes exposed to cold
    /**
     * Block Y level, inclusive: Y 150 and above count as high altitude.
     */
    private static final int REQUIRED_ALTITUDE = 150;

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

        Holder<MobEffect> effect = ElementsRegistryEffects.FROST;
        int duration = 500;

        // Checks the block at the entity's own position, so it counts powder snow the entity is
        // standing inside.
        if (level.getBlockState(pos).is(Blocks.POWDER_SNOW)) {
            ElementalDealer.applyElement(livingEntity, effect, duration);
            return;
        }

        Biome biome = level.getBiome(pos).value();
        // The key is null when the biome has no registry key, and then it matches none of the cold
        // biomes.
        ResourceKey<Biome> biomeKey = level.registryAccess().registryOrThrow(Registries.BIOME).getResourceKey(biome).orElse(null);

        boolean inColdBiome = biomeKey == Biomes.SNOWY_PLAINS ||
                biomeKey == Biomes.SNOWY_SLOPES ||
                biomeKey == Biomes.ICE_SPIKES;

        boolean inSnowStorm = level.isThundering() && level.canSeeSky(pos) && inColdBiome;
        boolean inHighAltitude = pos.getY() >= REQUIRED_ALTITUDE;

        if (inSnowStorm) {
            ElementalDealer.applyElement(livingEntity, effect, duration);
            return;
        }

        // The counter grows on every tick that reaches this line and is reset just below if the
        // entity is out of range. For example, at Y 160 it reaches 6000 on the 6000th tick, Frost
        // is applied and it returns to 0. A single tick below Y 150 outside those biomes loses all
        // progress. Ticks ended by the powder snow or storm returns neither add to it nor reset
        // it.
        livingEntity.getPersistentData().putInt("FrostEnvironmentTime",
                livingEntity.getPersistentData().getInt("FrostEnvironmentTime") + 1);

        // Reset if not in qualifying environment
        if (!inColdBiome && !inHighAltitude) {
            livingEntity.getPersistentData().putInt("FrostEnvironmentTime", 0);

        } else if (livingEntity.getPersistentData().getInt("FrostEnvironmentTime") >= REQUIRED_TICKS) {
            ElementalDealer.applyElement(livingEntity, effect, duration);
            livingEntity.getPersistentData().putInt("FrostEnvironmentTime", 0);
        }
    }
}
