/*
 * Volt whirl reaction effect: one server tick builds a damage from the aero ambient base, the
 * value saved in activeDataTag under this class and the volt whirl formula. It then strikes the
 * entities found by the box search and the carrier, applies volt through ICD to each, and removes
 * itself. Initiate stores the reaction damage and removal deletes it, so the tick reads what
 * initiate put in the tag.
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

public class Stormcall extends Element {
    /**
     * Returns true whatever the duration and amplifier, so no tick is skipped by this check.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, int amplifier) {
        // A translatable component holds only the key; the shown text comes from the language
        // file, tinted with the stormcall color from config.
        Component name = Component.translatable("effect.text.stormcall");
        ElementalRenderTextHandler.renderText(livingEntity, serverLevel, name, ElementsParticleConfig.getStormcallColor());
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, CompoundTag activeDataTag, int amplifier) {
        float base = ElementalAmbientConstants.getAeroAmbientDamage(livingEntity, serverLevel);
        base = ElementalStatusManager.tryToGetReactionDamage(base, activeDataTag, Stormcall.class);
        // Computed once before the search, so every target and the carrier take this same amount.
        float finalDamage = ElementalReactionDamages.getWhirlReactionsDamage(livingEntity, ElementsType.VOLT, base);

        // Throws if the volt damage type is not registered, before any particle or damage.
        DamageSource src = new DamageSource(serverLevel.registryAccess()
                .registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(ElementsRegistryDamages.VOLT));

        // Uses the electric spark particle, where the lumen variant uses a particle from this
        // mod's registry.
        Element.spawnWhirlParticles(livingEntity, serverLevel, ParticleTypes.ELECTRIC_SPARK);

        EntityHelper.executeFunctionOnEntitiesAABB(livingEntity,serverLevel, 5, 4,
                EntityHelper.TargetMethod.BOTH, livingEntity, (target)->{
                    target.hurt(src, finalDamage);
                    ICD.applyElement(ElementsRegistryEffects.VOLT, target);
                });

        livingEntity.hurt(src, finalDamage);
        ICD.applyElement(ElementsRegistryEffects.VOLT, livingEntity);
        // Removing the effect after the carrier is hit limits each application to one burst.
        livingEntity.removeEffect(ElementsRegistryEffects.STORMCALL);
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity livingEntity, CompoundTag activeDataTag, int amplifier) {
        ElementalStatusManager.tryToSaveReactionDamage(livingEntity, activeDataTag, Stormcall.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity livingEntity, ServerLevel serverLevel, CompoundTag activeDataTag) {
        ElementalStatusManager.tryToRemoveReactionDamage(activeDataTag, Stormcall.class);
    }
}
