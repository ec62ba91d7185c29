/*
 * Runs a corruption reaction on a living entity. Each server tick it emits sculk soul particles
 * and drops an entity at or below 5% of its max health to 0.1 health. Every 20th tick it deals
 * UMBRA_TICK damage from the per-tick damage saved at initiation. It saves no reaction type, only
 * that tick damage, and removal clears the entry under the Corruption class key.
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
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.registry.ElementsRegistryDamages;

public class Corruption extends Element {

    private static final int PARTICLE_EXECUTOR = 20;
    private static final int DAMAGE_INTERVAL = 20;
    private static final int PARTICLE_LOOP = 5;


    /**
     * One random source shared by every Corruption instance, used only to jitter particle
     * positions.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    /**
     * True for any duration and amplifier; the health check runs every tick and hits are paced by
     * tickCount.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.corrupted");
        ElementalRenderTextHandler.renderText(entity, level, translated, ElementsParticleConfig.getCorruptionColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {

        // Each burst is offset by up to 0.3 blocks on X and Z and up to one block above yCoord.
        Element.runParticleForElement(entity, level, Element.EarlyBeam.MID, PARTICLE_EXECUTOR, PARTICLE_LOOP,(livingEntity, serverLevel, yCoord) -> {
            serverLevel.sendParticles(ParticleTypes.SCULK_SOUL,
                    livingEntity.getX() + (RANDOM.nextDouble() - 0.5) * 0.6,
                    yCoord + RANDOM.nextDouble(),
                    livingEntity.getZ() + (RANDOM.nextDouble() - 0.5) * 0.6,
                    3,
                    0.3,
                    0.5,
                    0.3,
                    0.1);
        });

        // Below 5% of max health the entity is dropped to almost no health
        if (entity.getHealth() <= entity.getMaxHealth() * 0.05f) {
            // Worked case: with 40 max health the threshold is 2.0, so an entity at 1.5 health is
            // set to 0.1. The check sits above the interval return, so it runs on every tick and
            // not only on damage ticks.
            entity.setHealth(0.1f);
        }


        // Hits only on multiples of 20 ticks: tickCount 60 goes on, 61 returns.
        if (!(entity.tickCount % DAMAGE_INTERVAL == 0)) {
            return;
        }

        float sourceDamage = ElementalStatusManager.tryToGetReactionTickDamage(ElementalAmbientConstants.getCorruptionAmbientDamage(entity, level), data, Corruption.class);
        // The corruption formula takes no element, which matches the absence of a saved reaction
        // type.
        float finalDamage = ElementalReactionDamages.getCorruptionReactionDamage(entity, sourceDamage);

        // The damage type is UMBRA_TICK; the registry calls throw if that key is not registered.
        DamageSource damageSource = new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ElementsRegistryDamages.UMBRA_TICK));
        entity.hurt(damageSource, finalDamage);
    }


    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        // Only tick damage is saved, so there is no type entry for removal to clear.
        ElementalStatusManager.tryToSaveReactionTickDamage(entity, data, Corruption.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        ElementalStatusManager.tryToRemoveReactionTickDamage(data, Corruption.class);
    }
}
