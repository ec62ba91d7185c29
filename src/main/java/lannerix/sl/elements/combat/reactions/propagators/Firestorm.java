/*
 * Firestorm is a one-shot fire whirl: on its first server tick it turns the saved reaction damage
 * into one ignis amount, spawns flame whirl particles, damages and applies IGNIS to every entity
 * the AABB helper returns and to the holder, and then removes FIRESTORM. The tag entry holding the
 * reaction damage is written on initiate and cleared on remove, keyed by this class.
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

public class Firestorm extends Element {


    /**
     * Returns true for every duration and amplifier.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        Component translated = Component.translatable("effect.text.firestorm");

        ElementalRenderTextHandler.renderText(entity, level, translated, ElementsParticleConfig.getFirestormColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        // The aero ambient damage is passed with the tag and this class key, as in the other
        // whirls.
        float sourceDamage = ElementalStatusManager.tryToGetReactionDamage(
                ElementalAmbientConstants.getAeroAmbientDamage(entity, level),
                data, Firestorm.class);

        // The IGNIS whirl formula yields the single amount used for every hit this tick.
        float finalDamage = ElementalReactionDamages.getWhirlReactionsDamage(entity, ElementsType.IGNIS, sourceDamage);
        DamageSource damageSource = new DamageSource(
                level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(ElementsRegistryDamages.IGNIS)
        );

        // Vanilla FLAME particles make up the fire whirl.
        spawnWhirlParticles(entity, level, ParticleTypes.FLAME);

        // Nearby entities each take the ignis hit and then have IGNIS applied.
        EntityHelper.executeFunctionOnEntitiesAABB(entity, level, 5, 4, EntityHelper.TargetMethod.BOTH, entity, (target) -> {
            target.hurt(damageSource, finalDamage);
            ICD.applyElement(ElementsRegistryEffects.IGNIS, target);
        });

        // The holder takes the same hit and receives IGNIS too.
        entity.hurt(damageSource, finalDamage);
        ICD.applyElement(ElementsRegistryEffects.IGNIS, entity);

        // FIRESTORM is removed last, so the whole reaction is this one burst.
        entity.removeEffect(ElementsRegistryEffects.FIRESTORM);
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        // Stores the reaction damage under this class key.
        ElementalStatusManager.tryToSaveReactionDamage(entity, data, Firestorm.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level,  CompoundTag data) {
        // Removes this class's damage entry from the tag.
        ElementalStatusManager.tryToRemoveReactionDamage(data, Firestorm.class);
    }
}
