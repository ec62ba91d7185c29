/*
 * Resolves a Frozen reaction in one tick. It emits ice-block particles, reads the reaction damage
 * stored under Frozen.class, hurts the entity with Frost damage and then removes its own FROZEN
 * effect. Initiation saves that damage entry and removal deletes it. No reaction type is stored,
 * because the damage type here is always Frost.
 */
package lannerix.sl.elements.combat.reactions.instanted;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.damage.ElementalAmbientConstants;
import lannerix.sl.elements.combat.damage.ElementalReactionDamages;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.registry.ElementsRegistryDamages;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

public class Frozen extends Element {

    /**
     * Passed to runParticleForElement as the loop count, with null given for the executor
     * argument.
     */
    private static final int PARTICLE_LOOP = 10;

    /**
     * Returning true for every duration and amplifier leaves the single working tick unthrottled.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        var translated = Component.translatable("effect.text.frozen");
        ElementalRenderTextHandler.renderText(
                entity,
                level,
                translated,
                ElementsParticleConfig.getFrozenColor()
        );
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        runParticleForElement(entity, level, EarlyBeam.MID, null, PARTICLE_LOOP, (livingEntity, serverLevel, yCoord) -> {
            // The vertical spread is redrawn on each lambda call in [0, 0.5), so repeated bursts
            // vary in height while the horizontal spread stays fixed at 0.3.
            var randomOffset = (serverLevel.getRandom().nextDouble()) * 0.5;

            // Each call sends two ice-block particles centred on the entity's X and Z, at the
            // height that runParticleForElement supplies.
            serverLevel.sendParticles(
                    new BlockParticleOption(ParticleTypes.BLOCK, Blocks.ICE.defaultBlockState()),
                    livingEntity.getX(),
                    yCoord,
                    livingEntity.getZ(),
                    2,
                    0.3,
                    randomOffset,
                    0.3,
                    0.005
            );
        });
        var reactionDamage = ElementalStatusManager.tryToGetReactionDamage(
                ElementalAmbientConstants.getFrozenAmbientDamage(entity, level),
                data,
                Frozen.class
        );
        // The value from the status manager is passed with the entity to getFrozenReactionDamage,
        // and its result is the amount dealt.
        var finalDamage = ElementalReactionDamages.getFrozenReactionDamage(entity, reactionDamage);
        var damageSource = new DamageSource(
                level.registryAccess()
                        .registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(ElementsRegistryDamages.FROST)
        );
        entity.hurt(damageSource, finalDamage);
        // Dropping FROZEN after the hit ends the effect on the tick it first runs, so its
        // particles and damage happen once.
        entity.removeEffect(ElementsRegistryEffects.FROZEN);
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        // Only the damage is saved; the amplifier is unused.
        ElementalStatusManager.tryToSaveReactionDamage(entity, data, Frozen.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        ElementalStatusManager.tryToRemoveReactionDamage(data, Frozen.class);
    }
}
