/*
 * Keeps a burning reaction running on a living entity. Each server tick it emits flame particles
 * unless the entity already has the IGNIS effect. It then deals IGNIS_TICK damage on every tick
 * while the entity is on fire, and otherwise every 35 ticks. Initiation saves the reaction type
 * and per-tick damage to the entity's persistent data, each damage tick reads them back, and
 * removal clears them under the Burning class key.
 */
package lannerix.sl.elements.combat.reactions.ontime;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.damage.ElementalAmbientConstants;
import lannerix.sl.elements.combat.damage.ElementalReactionDamages;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.registry.ElementsRegistryDamages;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

public class Burning extends Element {

    /**
     * Ticks between hits when the entity is not on fire: with 35, tickCount 70 hits and 71 does
     * not.
     */
    private static final int DAMAGE_INTERVAL = 35;
    /**
     * Passed to runParticleForElement together with PARTICLE_LOOP and the MID beam; the particle
     * pacing is decided inside that method.
     */
    private static final int PARTICLE_EXECUTOR = 10;
    private static final int PARTICLE_LOOP = 5;


    /**
     * One random source shared by every Burning instance, used only to jitter particle positions.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    /**
     * True for any duration and amplifier; the hit pacing comes from the tickCount check in
     * onElementalServerTick instead.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.burning");
        ElementalRenderTextHandler.renderText(entity, level, translated, ElementsParticleConfig.getBurningColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        Element.runParticleForElement(entity, level, Element.EarlyBeam.MID, PARTICLE_EXECUTOR, PARTICLE_LOOP,(livingEntity, serverLevel, yCoord) -> {
            // Each burst is offset by up to 0.3 blocks on X and Z and up to one block above
            // yCoord; no flames are sent while the IGNIS effect is present.
            if(!livingEntity.hasEffect(ElementsRegistryEffects.IGNIS)){
                serverLevel.sendParticles(ParticleTypes.FLAME,
                        livingEntity.getX() + (RANDOM.nextDouble() - 0.5) * 0.6,
                        yCoord + RANDOM.nextDouble(),
                        livingEntity.getZ() + (RANDOM.nextDouble() - 0.5) * 0.6,
                        3,
                        0.3,
                        0.5,
                        0.3,
                        0.1);
            }
        });

        // Entities on fire take damage every tick, others only on the interval
        if(!entity.isOnFire() &&  !(entity.tickCount % DAMAGE_INTERVAL == 0)) {
            // Worked case: an entity not on fire returns here at tickCount 36; at tickCount 35, or
            // on any tick while on fire, it goes on to the hit.
            return;
        }

        // The ambient burning damage goes into the stored tick-damage lookup, and IGNIS is passed
        // as the first argument of the type lookup; both results feed the burning damage formula.
        float sourceDamage = ElementalStatusManager.tryToGetReactionTickDamage(ElementalAmbientConstants.getBurningAmbientDamage(entity, level), data, Burning.class);
        ElementsType element = ElementalStatusManager.tryToGetReactionType(ElementsType.IGNIS, data, Burning.class);
        float finalDamage = ElementalReactionDamages.getBurningReactionDamage(entity, element, sourceDamage);

        // The damage type is IGNIS_TICK whatever element the lookup returned; the registry calls
        // throw if that key is not registered.
        DamageSource damageSource = new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ElementsRegistryDamages.IGNIS_TICK));
        entity.hurt(damageSource, finalDamage);
    }


    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        // TERRA and IGNIS are handed over as the reaction's two elements before the tick damage is
        // saved.
        ElementalStatusManager.tryToSaveReactionType(ElementsType.TERRA, ElementsType.IGNIS, data, Burning.class);
        ElementalStatusManager.tryToSaveReactionTickDamage(entity, data, Burning.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        // Removes both Burning-keyed entries that initiation wrote.
        ElementalStatusManager.tryToRemoveReactionType(data, Burning.class);
        ElementalStatusManager.tryToRemoveReactionTickDamage(data, Burning.class);
    }
}
