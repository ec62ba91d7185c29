/*
 * Resolves a Purify reaction in one tick. It strips up to four harmful effects from the entity,
 * and the more it strips, the larger the multiplier on the Lumen damage it then deals. The
 * reaction damage comes from the entry saved under Purify.class at initiation and is refined by
 * getPurifyReactionDamage. The effect removes itself after the hit, and removal clears the saved
 * entry.
 */
package lannerix.sl.elements.combat.reactions.instanted;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

import lannerix.sl.elements.capability.Element;
import lannerix.sl.elements.combat.damage.ElementalAmbientConstants;
import lannerix.sl.elements.combat.damage.ElementalReactionDamages;
import lannerix.sl.elements.combat.handlers.ElementalRenderTextHandler;
import lannerix.sl.elements.combat.matrices.ElementalStatusManager;
import lannerix.sl.elements.config.ElementsParticleConfig;
import lannerix.sl.elements.registry.ElementsRegistryDamages;
import lannerix.sl.elements.registry.ElementsRegistryEffects;

public class Purify extends Element {

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        var translated = Component.translatable("effect.text.purify");
        ElementalRenderTextHandler.renderText(
                entity,
                level,
                translated,
                ElementsParticleConfig.getPurifyColor()
        );
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        var reactionDamage = ElementalStatusManager.tryToGetReactionDamage(
                ElementalAmbientConstants.getPurifyAmbientDamage(entity, level),
                data,
                Purify.class
        );
        var sourceDamage = ElementalReactionDamages.getPurifyReactionDamage(entity, reactionDamage);
        // Only HARMFUL effects are taken, at most the first four in the order getActiveEffects
        // yields them. toList fixes the selection before any removal, so the removal loop does not
        // change the collection being streamed.
        var effectsToRemove = entity.getActiveEffects().stream()
                .filter(instance -> instance.getEffect().value().getCategory() == MobEffectCategory.HARMFUL)
                .limit(4)
                .toList();

        var count = effectsToRemove.size();

        // More cleansed harmful effects give a larger damage multiplier
        float bonusDamage = switch (count) {
            case 0 -> 1.0f;
            case 1 -> 1.15f;
            case 2 -> 1.20f;
            case 3 -> 1.25f;
            default -> 1.30f;
        };

        // count is read before this loop and the cleansing runs before the damage, so the
        // multiplier matches exactly what was removed.
        effectsToRemove.forEach(instance -> {
            entity.removeEffect(instance.getEffect());
        });

        var damageSource = new DamageSource(
                level.registryAccess()
                        .registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(ElementsRegistryDamages.LUMEN)
        );

        // The Lumen damage source carries no attacker, and the multiplier scales the amount after
        // getPurifyReactionDamage.
        entity.hurt(damageSource, sourceDamage * bonusDamage);
        // Removing PURIFY last keeps the cleanse and the hit to the first tick it runs.
        entity.removeEffect(ElementsRegistryEffects.PURIFY);
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalStatusManager.tryToSaveReactionDamage(entity, data, Purify.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        ElementalStatusManager.tryToRemoveReactionDamage(data, Purify.class);
    }
}
