/*
 * Duststorm is a single-tick terra whirl: it derives one terra damage amount from the saved
 * reaction damage, shows ash whirl particles, damages and applies TERRA to every entity the AABB
 * helper returns and to the holder, then removes the DUSTSTORM effect. The reaction damage is
 * saved to the effect tag on initiate and removed on remove, both keyed by this class.
 */
package lannerix.sl.elements.combat.reactions.propagators;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.cooldowns.ICD;
import lannerix.sl.elements.combat.damage.ElementalAmbientConstants;
import lannerix.sl.elements.combat.damage.ElementalReactionDamages;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.combat.handlers.ElementsType;
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.registry.ElementsRegistryDamages;
import lannerix.sl.elements.registry.ElementsRegistryEffects;
import lannerix.sl.library.util.helper.entity.EntityHelper;

public class Duststorm extends Element {


    /**
     * Returns true regardless of duration or amplifier.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.duststorm");

        ElementalRenderTextHandler.renderText(entity, level, translated, ElementsParticleConfig.getDuststormColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        // The aero ambient damage is given to the manager together with the tag and this class
        // key.
        float sourceDamage = ElementalStatusManager.tryToGetReactionDamage(
                ElementalAmbientConstants.getAeroAmbientDamage(entity, level),
                data, Duststorm.class);

        // Converts the source value with the TERRA whirl formula into one amount shared by every
        // hit.
        float finalDamage = ElementalReactionDamages.getWhirlReactionsDamage(entity, ElementsType.TERRA, sourceDamage);
        DamageSource damageSource = new DamageSource(
                level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(ElementsRegistryDamages.TERRA)
        );

        // Vanilla ASH particles form the dust whirl.
        spawnWhirlParticles(entity, level, ParticleTypes.ASH);

        // Each entity found by the helper takes terra damage, then has TERRA applied.
        EntityHelper.executeFunctionOnEntitiesAABB(entity, level, 5, 4, EntityHelper.TargetMethod.BOTH, entity, (target) -> {
            target.hurt(damageSource, finalDamage);
            ICD.applyElement(ElementsRegistryEffects.TERRA, target);
        });

        // The holder takes the same terra hit and element as its neighbours.
        entity.hurt(damageSource, finalDamage);
        ICD.applyElement(ElementsRegistryEffects.TERRA, entity);

        // DUSTSTORM is removed last, so this burst happens on a single tick.
        entity.removeEffect(ElementsRegistryEffects.DUSTSTORM);
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        // Saves the reaction damage under this class key for the burst to read.
        ElementalStatusManager.tryToSaveReactionDamage(entity, data, Duststorm.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level,  CompoundTag data) {
        // Clears the tag entry stored for this class.
        ElementalStatusManager.tryToRemoveReactionDamage(data, Duststorm.class);
    }
}
