/*
 * Resolves a Flare reaction in a single tick. It reads the damage and the reacting element stored
 * in the data tag under Flare.class, blinds the entity, hurts it with Ignis or Lumen damage, and
 * then removes its own FLARE effect. onElementalServerInitiate writes those two entries and
 * onElementalServerRemove deletes them, so the tick reads what initiation stored.
 */
package lannerix.sl.elements.combat.reactions.instanted;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

public class Flare extends Element {

    /**
     * Returns true for every duration and amplifier, so the one tick that does the work is not
     * skipped.
     */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        var translated = Component.translatable("effect.text.flare");
        ElementalRenderTextHandler.renderText(
                entity,
                level,
                translated,
                ElementsParticleConfig.getFlareColor()
        );
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        var reactionDamage = ElementalStatusManager.tryToGetReactionDamage(
                ElementalAmbientConstants.getFlareAmbientDamage(entity, level),
                data,
                Flare.class
        );
        // LUMEN is passed as the first argument. The ternary below maps only IGNIS to Ignis
        // damage, so LUMEN or any other returned type deals Lumen damage.
        var elements = ElementalStatusManager.tryToGetReactionType(
                ElementsType.LUMEN,
                data,
                Flare.class
        );
        var elementsDamage = elements == ElementsType.IGNIS
                ? ElementsRegistryDamages.IGNIS : ElementsRegistryDamages.LUMEN;
        // The same resolved element feeds getFlareReactionsDamage, so the amount and the damage
        // type are both chosen from one value.
        var finalDamage = ElementalReactionDamages.getFlareReactionsDamage(
              entity,
              reactionDamage,
              elements
        );
        var damageSource = new DamageSource(
                level.registryAccess()
                        .registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(elementsDamage)
        );
        // Blindness lasts 120 ticks (six seconds at 20 ticks per second) at level I. The ambient,
        // particle and icon flags are all false, so the entity gets no visible marker of it.
        entity.addEffect(new MobEffectInstance(
                MobEffects.BLINDNESS,
                120,
                0,
                false,
                false,
                false
        ));
        entity.hurt(damageSource, finalDamage);
        // Removing FLARE right after the hit means the tick body runs once per application, so the
        // effect acts as an instant burst.
        entity.removeEffect(ElementsRegistryEffects.FLARE);
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalStatusManager.tryToSaveReactionDamage(entity, data, Flare.class);
        // IGNIS and LUMEN are the two candidate types given to the save call, matching the two
        // damage types the tick can pick.
        ElementalStatusManager.tryToSaveReactionType(ElementsType.IGNIS, ElementsType.LUMEN, data, Flare.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        // Both entries keyed by Flare.class are cleared, the damage and the type alike.
        ElementalStatusManager.tryToRemoveReactionDamage(data, Flare.class);
        ElementalStatusManager.tryToRemoveReactionType(data, Flare.class);
    }
}
