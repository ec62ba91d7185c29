/*
 * Deals a one-time elemental hit. Initiation saves the reaction's damage and element into the
 * entity's persistent data under the Vaporized class. The next server tick reads those values
 * back, hurts the entity with an IGNIS or AQUA damage type and removes the VAPORIZED effect, and
 * removal clears the saved values. The floating text picks its color from the same stored element.
 * Initiation has to run before the tick, because the tick only reads what initiation saved.
 */
package lannerix.sl.elements.combat.reactions.instanted;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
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

public class Vaporized extends Element {

    /**
     * Marks this reaction as instantaneous; the answer is fixed and depends on no state.
     */
    public boolean isInstantenous() {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return true;
    }

    @Override
    public void onElementalRenderServerText(@NotNull LivingEntity entity, ServerLevel level, int amplifier) {
        CompoundTag data = entity.getPersistentData();
        Component translated = Component.translatable("effect.text.vaporized");

        // The stored element picks the text color: IGNIS gives the direct color, AQUA the inverse
        // one, and any other result the fixed value 0xF5DEB3.
        int colorKey = switch (ElementalStatusManager.tryToGetReactionType(null, data, Vaporized.class)) {
            case IGNIS -> ElementsParticleConfig.getDirectVaporizedColor();
            case AQUA -> ElementsParticleConfig.getInverseVaporizedColor();
            default -> 0xF5DEB3;
        };

        ElementalRenderTextHandler.renderText(entity, level, translated, colorKey);
    }


    @Override
    public void onElementalServerTick(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data, int amplifier) {
        // AQUA is passed as the first argument of the lookup; only an IGNIS result selects the
        // IGNIS damage type, and every other result hits as AQUA.
        ElementsType element = ElementalStatusManager.tryToGetReactionType(ElementsType.AQUA, data, Vaporized.class);
        ResourceKey<DamageType> damageType = element == ElementsType.IGNIS ? ElementsRegistryDamages.IGNIS: ElementsRegistryDamages.AQUA;

        // The ambient base damage for this entity and level is passed into the stored-damage
        // lookup along with the saved data, and that result then goes through the vaporized damage
        // formula.
        float sourceDamage = ElementalStatusManager.tryToGetReactionDamage(ElementalAmbientConstants.getVaporizedBaseDamage(entity, level), data, Vaporized.class);
        float finalDamage = ElementalReactionDamages.getVaporizedReactionDamage(entity, element, sourceDamage);

        // registryOrThrow and getHolderOrThrow throw if the damage type registry or the chosen key
        // is absent, so both IGNIS and AQUA must be registered damage types.
        DamageSource damageSource = new DamageSource(entity.level().registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(damageType));
        entity.hurt(damageSource, finalDamage);
        // Removing the effect right after the hit means the true answer of
        // shouldApplyEffectTickThisTick cannot deal this damage again on later ticks.
        entity.removeEffect(ElementsRegistryEffects.VAPORIZED);
    }

    @Override
    public void onElementalServerInitiate(@NotNull LivingEntity entity, CompoundTag data, int amplifier) {
        ElementalStatusManager.tryToSaveReactionDamage(entity, data, Vaporized.class);
        // Both AQUA and IGNIS are handed over, matching the two element values that the tick and
        // the text code tell apart.
        ElementalStatusManager.tryToSaveReactionType(ElementsType.AQUA, ElementsType.IGNIS, data, Vaporized.class);
    }

    @Override
    public void onElementalServerRemove(@NotNull LivingEntity entity, ServerLevel level, CompoundTag data) {
        // Clears the damage and type entries keyed by Vaporized.class that initiation wrote.
        ElementalStatusManager.tryToRemoveReactionDamage(data, Vaporized.class);
        ElementalStatusManager.tryToRemoveReactionType(data, Vaporized.class);
    }
}
