/*
 * Dusk is a one-shot umbra whirl that fires on its first server tick and then removes the
 * OBSCURITY effect. It reads the saved reaction damage, turns it into one umbra hit, draws umbra
 * whirl particles, and hurts and applies UMBRA to each entity the AABB helper finds and then to
 * the holder. The label it shows uses the obscurity text key and colour, and the tag entry is
 * saved on initiate and removed on remove under this class key.
 */
package lannerix.sl.elements.combat.reactions.propagators;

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
import lannerix.sl.elements.registry.ElementsRegistryParticleTypes;
import lannerix.sl.library.util.helper.entity.EntityHelper;

public class Dusk extends Element {


    /**
     * Returns true for every duration and amplifier.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        // The label uses the obscurity translation key and colour, not a dusk-named one.
        Component translated = Component.translatable("effect.text.obscurity");

        ElementalRenderTextHandler.renderText(
                entity, level, translated, ElementsParticleConfig.getObscurityColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        // Source damage is read with the aero ambient damage supplied to the manager, matching the
        // other whirls.
        float sourceDamage = ElementalStatusManager.tryToGetReactionDamage(
                ElementalAmbientConstants.getAeroAmbientDamage(entity, level),
                data, Dusk.class);

        // The whirl formula for UMBRA gives the single amount reused for all hits in this burst.
        float finalDamage = ElementalReactionDamages.getWhirlReactionsDamage(entity, ElementsType.UMBRA, sourceDamage);
        DamageSource damageSource = new DamageSource(
                level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(ElementsRegistryDamages.UMBRA)
        );

        // The registered umbra particle type is resolved through get() each burst.
        spawnWhirlParticles(entity, level, ElementsRegistryParticleTypes.UMBRA_PARTICLE.get());

        // Every nearby entity the helper returns takes the umbra hit and then gets UMBRA applied.
        EntityHelper.executeFunctionOnEntitiesAABB(entity, level, 5, 4, EntityHelper.TargetMethod.BOTH, entity, (target) -> {
            target.hurt(damageSource, finalDamage);
            ICD.applyElement(ElementsRegistryEffects.UMBRA, target);
        });

        // The holder is damaged and marked with UMBRA as well.
        entity.hurt(damageSource, finalDamage);
        ICD.applyElement(ElementsRegistryEffects.UMBRA, entity);
        // Removing OBSCURITY, the effect this class runs for, ends the reaction once the burst
        // above is done.
        entity.removeEffect(ElementsRegistryEffects.OBSCURITY);

    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        // Stores the reaction damage under this class key.
        ElementalStatusManager.tryToSaveReactionDamage(entity, data, Dusk.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level,  CompoundTag data) {
        // Removes this class's stored damage entry.
        ElementalStatusManager.tryToRemoveReactionDamage(data, Dusk.class);
    }
}
