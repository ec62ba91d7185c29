/*
 * Lumen whirl reaction carried as an effect: its server tick deals one burst of lumen damage to
 * nearby entities and to the carrier, gives each of them the lumen element, then removes itself.
 * Its three server hooks share activeDataTag, with this class as the key: initiate saves a
 * reaction damage, the tick reads it over the aero ambient base, and removal clears it, so the
 * tick uses what initiate stored.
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

public class Resplendence extends Element {
    /**
     * Returns true for any duration and amplifier, so this check never holds back a tick.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, int amplifier) {
        // The label is a translation key that the language in use turns into text, drawn in the
        // color read from the particle config.
        Component name = Component.translatable("effect.text.resplendence");
        ElementalRenderTextHandler.renderText(livingEntity, serverLevel, name, ElementsParticleConfig.getResplendenceColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, CompoundTag activeDataTag, int amplifier) {
        float original = ElementalAmbientConstants.getAeroAmbientDamage(livingEntity, serverLevel);
        // The aero ambient damage passes through the value saved for this class at initiate; the
        // whirl formula then turns the result into the hit with lumen as its element.
        original = ElementalStatusManager.tryToGetReactionDamage(original, activeDataTag, Resplendence.class);
        float finalDamage = ElementalReactionDamages.getWhirlReactionsDamage(livingEntity, ElementsType.LUMEN, original);

        // getHolderOrThrow throws if the lumen damage type is missing from the registry, so the
        // tick fails before any particle or hit happens.
        DamageSource src = new DamageSource(serverLevel.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ElementsRegistryDamages.LUMEN));

        Element.spawnWhirlParticles(livingEntity, serverLevel, ElementsRegistryParticleTypes.LUMEN_PARTICLE.get());

        EntityHelper.executeFunctionOnEntitiesAABB(livingEntity,serverLevel, 5, 4,
                EntityHelper.TargetMethod.BOTH, livingEntity, (target)->{
                    // The lambda captures finalDamage and src, so each target found gets the same
                    // amount and source.
                    target.hurt(src, finalDamage);
                    ICD.applyElement(ElementsRegistryEffects.LUMEN, target);
                });

        // The carrier takes the same damage and element as the targets, after them; removing the
        // effect last ends it after this single burst.
        livingEntity.hurt(src, finalDamage);
        ICD.applyElement(ElementsRegistryEffects.LUMEN, livingEntity);
        livingEntity.removeEffect(ElementsRegistryEffects.RESPLENDENCE);
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity livingEntity, CompoundTag activeDataTag, int amplifier) {
        ElementalStatusManager.tryToSaveReactionDamage(livingEntity, activeDataTag, Resplendence.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, CompoundTag activeDataTag) {
        ElementalStatusManager.tryToRemoveReactionDamage(activeDataTag, Resplendence.class);
    }
}
