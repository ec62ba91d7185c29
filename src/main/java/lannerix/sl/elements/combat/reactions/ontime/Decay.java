/*
 * Runs a decay reaction on a living entity. Each server tick it emits ash particles at the TOP
 * beam position. Every 35th tick it deals TERRA_TICK damage computed from the per-tick damage
 * saved at initiation. It stores no reaction type, only that tick damage keyed by the Decay class,
 * and removal clears it.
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

public class Decay extends Element {

    /**
     * With 35, tickCount 70 and 105 deal a hit, while the ticks in between only produce particles.
     */
    private static final int DAMAGE_INTERVAL = 35;
    private static final int PARTICLE_EXECUTOR = 10;
    private static final int PARTICLE_LOOP = 5;

    /**
     * One random source shared by every Decay instance, used only to jitter particle positions.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.decay");
        ElementalRenderTextHandler.renderText(entity, level, translated, ElementsParticleConfig.getDecayColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {

        // TOP is used here rather than MID; each burst is still offset by up to 0.3 blocks on X
        // and Z and up to one block above yCoord.
        Element.runParticleForElement(entity, level, Element.EarlyBeam.TOP, PARTICLE_EXECUTOR, PARTICLE_LOOP,(livingEntity, serverLevel, yCoord) -> {
                serverLevel.sendParticles(ParticleTypes.ASH,
                        livingEntity.getX()+ (RANDOM.nextDouble() - 0.5) * 0.6,
                        yCoord + RANDOM.nextDouble(),
                        livingEntity.getZ()+ (RANDOM.nextDouble() - 0.5) * 0.6,
                        3,
                        0.3,
                        0.5,
                        0.3,
                        0.1);
        });


        if (!(entity.tickCount % DAMAGE_INTERVAL == 0)) {
            return;
        }

        float sourceDamage = ElementalStatusManager.tryToGetReactionTickDamage(ElementalAmbientConstants.getDecayAmbientDamage(entity, level), data, Decay.class);
        // No element is passed to the decay formula, only the entity and the damage from the
        // lookup.
        float finalDamage = ElementalReactionDamages.getDecayReactionDamage(entity, sourceDamage);

        // The damage type is TERRA_TICK; the registry calls throw if that key is not registered.
        DamageSource tickDamageSource = new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ElementsRegistryDamages.TERRA_TICK));
        entity.hurt(tickDamageSource, finalDamage);
    }


    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        // Saves the tick damage that the damage tick reads back; this is the only entry Decay
        // stores.
        ElementalStatusManager.tryToSaveReactionTickDamage(entity, data, Decay.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        // Clears the single Decay-keyed tick damage entry written at initiation.
        ElementalStatusManager.tryToRemoveReactionTickDamage(data, Decay.class);
    }
}
