/*
 * Resolves a Melted reaction in one tick, with its direction decided by the stored element. A
 * stored FROST gives Frost damage and the inverse text color; IGNIS, or any other type, gives
 * Ignis damage. In every case the effect removes itself after the hit. Initiation stores the
 * damage and the type under Melted.class, and removal deletes both entries.
 */
package lannerix.sl.elements.combat.reactions.instanted;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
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

public class Melted extends Element {

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        // The render hook has no data parameter, so it reads the entity's persistent data to find
        // the type stored under Melted.class.
        var data = entity.getPersistentData();
        var translated = Component.translatable("effect.text.melted");

        // A stored IGNIS selects the direct color and FROST selects the inverse color. Any other
        // returned type falls to the fixed hex color in the default branch.
        var colorKey = switch (ElementalStatusManager.tryToGetReactionType(null, data, Melted.class)) {
            case IGNIS -> ElementsParticleConfig.getDirectMeltedColor();
            case FROST -> ElementsParticleConfig.getInverseMeltedColor();
            default -> 0xD0767D;
        };

        ElementalRenderTextHandler.renderText(
                entity,
                level,
                translated,
                colorKey
        );
    }

    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {

        // IGNIS is passed as the first argument here, while the render hook passes null.
        var element = ElementalStatusManager.tryToGetReactionType(
                ElementsType.IGNIS,
                data,
                Melted.class
        );
        // Only FROST gives Frost damage; IGNIS and every other type give Ignis damage. For a
        // stored FROST, both the damage type and the element handed to getMeltedReactionDamage are
        // FROST.
        var damageType = element == ElementsType.FROST ?
                ElementsRegistryDamages.FROST : ElementsRegistryDamages.IGNIS;
        var sourceDamage = ElementalStatusManager.tryToGetReactionDamage(
                ElementalAmbientConstants.getMeltedBaseDamage(entity, level),
                data,
                Melted.class
        );
        var finalDamage = ElementalReactionDamages.getMeltedReactionDamage(
                entity,
                element,
                sourceDamage
        );
        var damageSource = new DamageSource(
                level.registryAccess()
                        .registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(damageType)
        );
        entity.hurt(damageSource, finalDamage);
        // Removing MELTED after the hit makes the reaction fire on one tick only.
        entity.removeEffect(ElementsRegistryEffects.MELTED);
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalStatusManager.tryToSaveReactionDamage(entity, data, Melted.class);
        // IGNIS and FROST are the candidate types, the same two that the render colors and the
        // damage type tell apart.
        ElementalStatusManager.tryToSaveReactionType(ElementsType.IGNIS, ElementsType.FROST, data, Melted.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        ElementalStatusManager.tryToRemoveReactionDamage(data, Melted.class);
        // Both the damage entry and the type entry keyed by Melted.class are cleared.
        ElementalStatusManager.tryToRemoveReactionType(data, Melted.class);
    }
}
